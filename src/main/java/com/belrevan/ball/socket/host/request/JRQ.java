/*
 * Request holding a JoystickState packed into one byte. The setter stores state.get(), and the
 * getter decodes the byte with JoystickState.valueOf.
 */
package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.enums.JoystickState;
import com.belrevan.ball.socket.BaseRequest;

public class JRQ extends BaseRequest {

    // joystick state
    private byte s;

    public JoystickState getState() {
        return JoystickState.valueOf(s);
    }

    public void setState(JoystickState state) {
        this.s = state.get();
    }
}
