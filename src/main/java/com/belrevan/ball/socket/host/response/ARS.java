/*
 * Response with the same two fields as ARQ, an avatar string and an int player id, stored and
 * returned unchanged without checks.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.socket.BaseResponse;

public class ARS extends BaseResponse {

    // avatar
    private String a;
    // player id
    private int pi;

    public int getPlayerId() {
        return pi;
    }

    public void setPlayerId(int playerId) {
        this.pi = playerId;
    }

    public String getAvatar() {
        return a;
    }

    public void setAvatar(String avatar) {
        this.a = avatar;
    }
}
