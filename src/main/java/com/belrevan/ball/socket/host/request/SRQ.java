/*
 * Request holding a Shout as one byte. Shout.get() encodes it in the setter, and Shout.valueOf
 * decodes it in the getter.
 */
package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.enums.Shout;
import com.belrevan.ball.socket.BaseRequest;

public class SRQ extends BaseRequest {

    // shout
    private byte s;

    public Shout getShout() {
        return Shout.valueOf(s);
    }

    public void setShout(Shout shout) {
        this.s = shout.get();
    }
}
