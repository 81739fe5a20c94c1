/*
 * Sound effects with byte codes 0..8 matching declaration order, so valueOf(byte) can index
 * values() directly; NONE has the last code.
 */
package com.belrevan.ball.enums;

public enum SoundType {
    HIT_POST_VERY_SLOW((byte) 0),
    HIT_POST_SLOW((byte) 1),
    HIT_POST_FAST((byte) 2),
    WHISTLE((byte) 3),
    KICK_BALL((byte) 4),
    JOIN_ROOM((byte) 5),
    LEFT_ROOM((byte) 6),
    CHAT_MESSAGE((byte) 7),
    NONE((byte) 8);

    private byte val;

    SoundType(byte val) {
        this.val = val;
    }

    public byte get() {
        return val;
    }

    public static SoundType valueOf(byte val) {
        return values()[val];
    }
}
