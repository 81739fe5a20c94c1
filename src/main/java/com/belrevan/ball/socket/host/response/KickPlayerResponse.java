/*
 * A response carrying the removed player, a banned flag and a reason in short-named fields, with
 * full-named getters and setters that add no checks, so each value reads back exactly as last set.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseResponse;

/**
 * Tells every player who was kicked or banned, and why.
 */
public class KickPlayerResponse extends BaseResponse {
    // player
    private Player p;
    // banned
    private boolean b;
    // reason
    private String r;

    public Player getPlayer() {
        return p;
    }

    public void setPlayer(Player player) {
        this.p = player;
    }

    /**
     * A boolean defaults to false, so a response built without setBanned reads as not banned.
     */
    public boolean isBanned() {
        return b;
    }

    public void setBanned(boolean banned) {
        this.b = banned;
    }

    public String getReason() {
        return r;
    }

    public void setReason(String reason) {
        this.r = reason;
    }
}
