/*
 * Quick chat shouts with byte codes; getMessage picks the display text for each from the Strings
 * constants.
 */
package com.belrevan.ball.enums;

import com.belrevan.ball.constant.Strings;

public enum Shout {
    PASS((byte) 0),
    GOAL((byte) 1),
    SHIT((byte) 2);

    private byte value;

    Shout(byte value) {
        this.value = value;
    }

    public byte get() {
        return value;
    }

    /**
     * Looks up by array position, so the byte codes must match declaration order.
     */
    public static Shout valueOf(byte value) {
        return values()[value];
    }

    public String getMessage() {
        return this == PASS ? Strings.SHOUT_PASS : this == GOAL ? Strings.SHOUT_GOAL : this == SHIT ? Strings.SHOUT_SHIT : null ;
    }
}
