/*
 * Response carrying a GameState as one byte. It is decoded with GameState.get(byte), and it reads
 * as the default byte 0 until setState is called.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.socket.BaseResponse;

public class GameStateResponse extends BaseResponse {

    // game state
    private byte s;

    public GameState getState() {
        return GameState.get(s);
    }

    public void setState(GameState state) {
        this.s = state.get();
    }
}
