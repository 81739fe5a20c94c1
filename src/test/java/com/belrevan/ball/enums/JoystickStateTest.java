/*
 * Checks that JoystickState.valueOf maps a stick offset (x, y) to one of eight slices numbered
 * clockwise from straight up, that each slice's ratios point at that slice's middle direction, and
 * that valueOf(state.get()) gives back each state.
 */
package com.belrevan.ball.enums;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JoystickStateTest {

    @Test
    public void eightSlicesClockwiseFromUp() {
        assertEquals(JoystickState.A1, JoystickState.valueOf(0.1f, 1f));
        assertEquals(JoystickState.A1, JoystickState.valueOf(-0.1f, 1f));
        // (0.7, 0.7) points up-right, halfway between A1 (up) and A3 (right), so it falls in A2.
        assertEquals(JoystickState.A2, JoystickState.valueOf(0.7f, 0.7f));
        assertEquals(JoystickState.A3, JoystickState.valueOf(1f, 0.1f));
        assertEquals(JoystickState.A5, JoystickState.valueOf(0.1f, -1f));
        assertEquals(JoystickState.A7, JoystickState.valueOf(-1f, 0.1f));
        assertEquals(JoystickState.A8, JoystickState.valueOf(-0.7f, 0.7f));

        // Each slice pushes toward its middle: right for A3, up for A1, down-left for A6.
        assertEquals(1f, JoystickState.A3.getRatioX(), 1e-5);
        assertEquals(0f, JoystickState.A3.getRatioY(), 1e-5);
        assertEquals(1f, JoystickState.A1.getRatioY(), 1e-5);
        // A6 lies between A5 (down) and A7 (left), so both ratios are about -cos 45°, which is
        // -0.7071.
        assertEquals(-0.7071f, JoystickState.A6.getRatioX(), 1e-3);
        assertEquals(-0.7071f, JoystickState.A6.getRatioY(), 1e-3);

        for (JoystickState state : JoystickState.values()) {
            assertEquals(state, JoystickState.valueOf(state.get()));
        }
    }
}
