/*
 * Response pairing an int player id with a JoystickState. The state is kept as the byte from
 * JoystickState.get() and is decoded again by JoystickState.valueOf when read.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.enums.JoystickState;
import com.belrevan.ball.socket.BaseResponse;

public class JRS extends BaseResponse {

    // player id
    private int pi;
    // joystick state
    private byte s;

    public int getPlayerId() {
        return pi;
    }

    public void setPlayerId(int playerId) {
        this.pi = playerId;
    }

    public JoystickState getState() {
        return JoystickState.valueOf(s);
    }

    public void setState(JoystickState state) {
        this.s = state.get();
    }
}
