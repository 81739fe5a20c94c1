package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.socket.BaseResponse;

/**
 * Carries the id of the player who left the room.
 */
public class PlayerLeavedResponse extends BaseResponse {
    // player id
    private int pi;

    public int getPlayerId() {
        return pi;
    }

    public void setPlayerId(int playerId) {
        this.pi = playerId;
    }
}
