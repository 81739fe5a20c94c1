/*
 * Describes one player: id, nickname, avatar, host flag, team and device UUID. Team checks compare
 * the stored Team, and isCurrentPlayer compares ids with the game's static local player.
 */
package com.belrevan.ball.model;

import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Team;

public class Player extends BaseModel {
    private String mNickname;
    /**
     * -1 marks a player with no id assigned yet.
     */
    private int mId = -1;
    private boolean isHost;
    private String mAvatar;
    /**
     * New players start as spectators until a team is set.
     */
    private Team mTeam = Team.SPEC;
    private String mDeviceUUID;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isHost() {
        return isHost;
    }

    public Team getTeam() {
        return mTeam;
    }

    public void setTeam(Team team) {
        mTeam = team;
    }

    /**
     * Needs MamoBallGame.player to be set. Matching is by id only, so two distinct objects with
     * the same id both count as current.
     */
    public boolean isCurrentPlayer() {
        return MamoBallGame.player.getId() == this.mId;
    }

    public boolean isBlueTeam() {
        return this.mTeam == Team.BLUE;
    }

    public boolean isRedTeam() {
        return this.mTeam == Team.RED;
    }

    public boolean isSpecTeam() {
        return this.mTeam == Team.SPEC;
    }

    public String getDeviceUUID() {
        return mDeviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        mDeviceUUID = deviceUUID;
    }
}
