/*
 * Response pairing a Shout, kept as one byte via get() and restored by Shout.valueOf, with the int
 * id of the sender, which is stored as given.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.enums.Shout;
import com.belrevan.ball.socket.BaseResponse;

public class SRS extends BaseResponse {

    // shout
    private byte s;
    // sender id
    private int si;

    public Shout getShout() {
        return Shout.valueOf(s);
    }

    public void setShout(Shout shout) {
        this.s = shout.get();
    }

    public int getSenderId() {
        return si;
    }

    public void setSenderId(int senderId) {
        this.si = senderId;
    }
}
