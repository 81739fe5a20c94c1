/*
 * Models a game room: its settings (size, password, score limit, overtime length, map), its player
 * and ban lists, and the live match state with scores and time. Setting the game state to START
 * clears the scores, time and overtime flag through reset(). Most player lookups match by id,
 * isPlayerInThisRoom(Player) matches by object identity, and bans match by device UUID.
 */
package com.belrevan.ball.model;

import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.socket.host.response.PR;

import java.util.ArrayList;
import java.util.List;

public class Room extends BaseModel {
    private final int DEFAULT_SCORE_LIMIT = 5;
    private final int DEFAULT_OVERTIME_MINUTE = 5;

    private int mHostId;
    private String mName;
    private String mPassword;
    private int mSize;
    private int mScoreLimit;
    private int mOvertimeMinute;
    private PR mLastPositionsResponse;
    private int mMapType;

    private List<Player> mPlayerList = new ArrayList<>();
    private List<Player> mBannedPlayers = new ArrayList<>();

    private GameState mGameState = GameState.STOP;
    private MatchState mMatchState;
    /**
     * Counts finished matches; increaseEndedMatchCount adds one per call, and nothing in this
     * class resets it.
     */
    private int mEndedMatchCount;

    private int mRedTeamScore;
    private int mBlueTeamScore;
    private boolean isOvertimed;
    private int mCurrentTime;

    /**
     * New rooms get a score limit of 5 goals and 5 overtime minutes until setters override them.
     */
    public Room() {
        mScoreLimit = DEFAULT_SCORE_LIMIT;
        mOvertimeMinute = DEFAULT_OVERTIME_MINUTE;
    }

    public int getHostId() {
        return mHostId;
    }

    public void setHostId(int hostId) {
        this.mHostId = hostId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        this.mSize = size;
    }

    /**
     * Compares counts for equality: a room of size 4 holding 4 players is full.
     */
    public boolean isFull() {
        return mSize == mPlayerList.size();
    }

    public int getScoreLimit() {
        return mScoreLimit;
    }

    public void setScoreLimit(int scoreLimit) {
        this.mScoreLimit = scoreLimit;
    }

    public int getOvertimeMinute() {
        return mOvertimeMinute;
    }

    public void setOvertimeMinute(int overtimeMinute) {
        this.mOvertimeMinute = overtimeMinute;
    }

    public PR getLastPositionsResponse() {
        return mLastPositionsResponse;
    }

    public void setLastPositionsResponse(PR lastPositionsResponse) {
        mLastPositionsResponse = lastPositionsResponse;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public GameState getGameState() {
        return mGameState;
    }

    public void setGameState(GameState gameState) {
        mGameState = gameState;
        // Only START wipes the scores and time. PAUSE, RESUME and STOP keep them, so a resumed
        // match continues where it stopped.
        if (gameState == GameState.START) {
            reset();
        }
    }

    public MatchState getMatchState() {
        return mMatchState;
    }

    public void setMatchState(MatchState matchState) {
        mMatchState = matchState;
    }

    public void setEndedMatchCount(int endedMatchCount) {
        mEndedMatchCount = endedMatchCount;
    }

    public int getEndedMatchCount() {
        return mEndedMatchCount;
    }

    public void increaseEndedMatchCount() {
        mEndedMatchCount++;
    }

    /**
     * Neither Player nor BaseModel overrides equals, so this matches only the same object, not
     * another object with the same id.
     */
    public boolean isPlayerInThisRoom(Player player) {
        return mPlayerList.contains(player);
    }

    public boolean isPlayerInThisRoom(int playerID) {
        for (Player p : mPlayerList) {
            if (p.getId() == playerID) return true;
        }
        return false;
    }

    /**
     * Returns the live list, so callers that add or remove entries change the room directly.
     */
    public List<Player> getPlayerList() {
        return mPlayerList;
    }

    public void setPlayerList(List<Player> playerList) {
        this.mPlayerList = playerList;
    }

    public boolean isPlayerBanned(Player player) {
        for (Player p : mBannedPlayers) {
            // Bans match by device UUID, so a banned device stays out even under a new id or
            // nickname; every banned entry must have a UUID.
            if (p.getDeviceUUID().equals(player.getDeviceUUID())) return true;
        }
        return false;
    }

    public void addBannedPlayer(Player player) {
        mBannedPlayers.add(player);
    }

    public int getBlueTeamScore() {
        return mBlueTeamScore;
    }

    public void setBlueTeamScore(int blueTeamScore) {
        mBlueTeamScore = blueTeamScore;
    }

    public int getRedTeamScore() {
        return mRedTeamScore;
    }

    public void setRedTeamScore(int redTeamScore) {
        mRedTeamScore = redTeamScore;
    }

    public Team getVictoryTeam() {
        // Returns null on a tie; a score of 3 for red against 2 for blue returns RED.
        return mRedTeamScore == mBlueTeamScore ? null : (mRedTeamScore > mBlueTeamScore ? Team.RED : Team.BLUE);
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.mCurrentTime = currentTime;
    }

    public boolean isOvertimed() {
        // An overtime length of 0 disables overtime even when the flag is set.
        return isOvertimed && mOvertimeMinute != 0;
    }

    public void setOvertimed(boolean overtimed) {
        isOvertimed = overtimed;
    }

    public void reset() {
        setOvertimed(false);
        setCurrentTime(0);
        setBlueTeamScore(0);
        setRedTeamScore(0);
    }



    public void addPlayer(Player user) {
        mPlayerList.add(user);
    }

    public Player removePlayer(int id) {
        Player removedPlayer = null;
        for (Player p: mPlayerList) {
            if (p.getId() == id) {
                removedPlayer = p;
                // The break right after removal means the iterator never advances again, so no
                // ConcurrentModificationException occurs. The method returns null if no id
                // matches.
                mPlayerList.remove(p);
                break;
            }
        }
        return removedPlayer;
    }

    public void changePlayerTeam(Player player) {
        for (Player p: mPlayerList) {
            if (p.getId() == player.getId()) {
                // Copies only the team from the given player onto the stored object with the same
                // id, so a separate copy carrying the new team updates the room's own instance.
                p.setTeam(player.getTeam());
                break;
            }
        }
    }

    public int getPlayerCount() {
        return mPlayerList.size();
    }

    public boolean hasPassword() {
        return mPassword != null && !mPassword.isEmpty();
    }

    public boolean increaseTeamScore(Team teamType) {
        // Returns true only when a score reaches the limit exactly: with a limit of 5, blue
        // scoring at 4 gets true. A limit of 0 never ends the match, and SPEC adds no score.
        if (teamType == Team.BLUE) {
            mBlueTeamScore++;
            if (mScoreLimit != 0 && mBlueTeamScore == mScoreLimit) {
                return true;
            }
        } else if (teamType == Team.RED) {
            mRedTeamScore++;
            if (mScoreLimit != 0 && mRedTeamScore == mScoreLimit) {
                return true;
            }
        }
        return false;
    }

    public List<Player> getTeamPlayers(Team teamType) {
        List<Player> teamPlayers = new ArrayList<>();
        for (Player p : mPlayerList) {
            if (p.getTeam() == teamType) teamPlayers.add(p);
        }
        return teamPlayers;
    }

    public Player getMaxIdPlayer(Team teamType) {
        // Starting at 0 means only positive ids can raise the maximum. An empty team, or one whose
        // players all have id -1, yields null, while a player with id 0 is still found by the
        // second pass.
        int maxID = 0;
        for (Player p : mPlayerList) {
            if (p.getTeam() == teamType && maxID < p.getId()) maxID = p.getId();
        }
        for (Player p : mPlayerList) {
            if (p.getTeam() == teamType && p.getId() == maxID) return p;
        }
        return null;
    }

    public int getTeamSize(Team teamType) {
        int rtn = 0;
        for (Player p : mPlayerList) {
            if (p.getTeam() == teamType) rtn++;
        }
        return rtn;
    }
}
