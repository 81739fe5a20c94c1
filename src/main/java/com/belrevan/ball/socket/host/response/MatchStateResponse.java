/*
 * Response encoding a MatchState and an optional Team as bytes. Reading the state also decodes the
 * team and attaches it to the returned MatchState through setTeam.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.socket.BaseResponse;

public class MatchStateResponse extends BaseResponse {

    /**
     * Marks the state of the match
     */
    private byte s = -1;
    // team, -1 when none is set
    private byte t = -1;

    public MatchState getState() {
        MatchState matchState = MatchState.valueOf(s);
        matchState.setTeam(getTeam());
        return matchState;
    }

    public void setState(MatchState state) {
        this.s = state.getVal();
    }

    public Team getTeam() {
        return t != -1 ? Team.valueOf(t) : null;
    }

    public void setTeam(Team team) {
        // A null team leaves t untouched rather than resetting it to -1, so this setter cannot
        // clear a team that was already set.
        if (team != null) {
            this.t = team.getVal();
        }
    }

}
