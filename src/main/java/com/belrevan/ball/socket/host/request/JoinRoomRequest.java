package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseRequest;

/**
 * Asks the host to let the player in.
 */
public class JoinRoomRequest extends BaseRequest {
    // player
    private Player p;

    public Player getPlayer() {
        return p;
    }

    public void setPlayer(Player player) {
        this.p = player;
    }
}
