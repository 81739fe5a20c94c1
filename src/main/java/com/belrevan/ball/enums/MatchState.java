/*
 * Match phases with byte codes, each also carrying a mutable team slot that can be set from a Team
 * or from its byte code.
 */
package com.belrevan.ball.enums;

public enum MatchState {

    SANTRA((byte) 0),
    PLAYING((byte) 1),
    GOAL((byte) 2),
    VICTORY((byte) 3),
    OVERTIME((byte) 4);

    private byte mVal;
    /**
     * Enum constants are singletons, so a team set here is shared by every user of that constant
     * until it is changed again.
     */
    private Team mTeam;

    MatchState(byte val) {
        this.mVal = val;
    }

    public byte getVal() {
        return mVal;
    }

    public Team getTeam() {
        return mTeam;
    }

    public void setTeam(byte val) {
        this.mTeam = Team.valueOf(val);
    }

    public void setTeam(Team team) {
        this.mTeam = team;
    }

    public static MatchState valueOf(byte val) {
        return values()[val];
    }
}
