/*
 * Lists the game lifecycle states, each paired with a byte code, and lets callers test for the
 * running states START and RESUME.
 */
package com.belrevan.ball.enums;

public enum GameState {

    START((byte) 0),
    STOP((byte) 1),
    PAUSE((byte) 2),
    RESUME((byte) 3);

    private byte mVal;

    GameState(byte val) {
        this.mVal = val;
    }

    public byte get() {
        return mVal;
    }

    /**
     * Indexes values() directly, so codes must stay 0..3 in declaration order; any other byte
     * throws ArrayIndexOutOfBoundsException.
     */
    public static GameState get(byte val) {
        return values()[val];
    }

    public boolean isStartOrResume() {
        return this == START || this == RESUME;
    }
}
