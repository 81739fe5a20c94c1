package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseResponse;

/**
 * Tells the players already in the room about the one who joined.
 */
public class PlayerJoinedResponse extends BaseResponse {
    // player
    private Player p;

    public Player getPlayer() {
        return p;
    }

    public void setPlayer(Player player) {
        this.p = player;
    }
}
