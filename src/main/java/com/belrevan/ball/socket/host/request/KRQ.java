/*
 * Request holding a KickState as one byte. The setter encodes it with get(), and the getter
 * decodes it with KickState.valueOf.
 */
package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.enums.KickState;
import com.belrevan.ball.socket.BaseRequest;

public class KRQ extends BaseRequest {

    // kick state
    private byte s;

    public KickState getState() {
        return KickState.valueOf(s);
    }

    public void setState(KickState state) {
        this.s = state.get();
    }
}
