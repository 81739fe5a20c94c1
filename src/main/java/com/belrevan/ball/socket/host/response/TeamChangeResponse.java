package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseResponse;

/**
 * Carries a player whose team has just been changed by the host.
 */
public class TeamChangeResponse extends BaseResponse {
    // player
    private Player p;

    public Player getPlayer() {
        return p;
    }

    public void setPlayer(Player player) {
        this.p = player;
    }
}
