/*
 * Response pairing an int player id with a KickState. The state is stored as the byte returned by
 * KickState.get() and is rebuilt with KickState.valueOf on read.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.enums.KickState;
import com.belrevan.ball.socket.BaseResponse;

public class KRS extends BaseResponse {

    // player id
    private int pi;
    // kick state
    private byte s;

    public KickState getState() {
        return KickState.valueOf(s);
    }

    public void setState(KickState state) {
        this.s = state.get();
    }


    public int getPlayerId() {
        return pi;
    }

    public void setPlayerId(int playerId) {
        this.pi = playerId;
    }
}
