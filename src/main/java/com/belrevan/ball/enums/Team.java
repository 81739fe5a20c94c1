/*
 * Player sides with byte codes, where SPEC is 2; valueOf(byte) maps a code back by array position.
 */
package com.belrevan.ball.enums;

public enum Team {

    RED((byte) 0),
    BLUE((byte) 1),
    SPEC((byte) 2);

    private byte val;

    Team(byte val) {
        this.val = val;
    }

    public byte getVal() {
        return val;
    }

    public static Team valueOf(byte val) {
        return values()[val];
    }
}
