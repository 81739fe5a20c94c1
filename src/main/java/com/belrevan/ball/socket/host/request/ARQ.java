/*
 * Request carrying an avatar string and an int player id, both stored and returned unchanged by
 * plain accessors with no checks.
 */
package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.socket.BaseRequest;

public class ARQ extends BaseRequest {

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
