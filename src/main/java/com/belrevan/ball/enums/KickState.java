/*
 * Two kick button states with byte codes; valueOf(byte) maps a code back to its constant by array
 * position.
 */
package com.belrevan.ball.enums;

public enum KickState {
    DOWN((byte) 0),
    UP((byte) 1);

    private byte v;

    KickState(byte val) {
        this.v = val;
    }

    public byte get() {
        return v;
    }

    public static KickState valueOf(byte val) {
        return values()[val];
    }
}
