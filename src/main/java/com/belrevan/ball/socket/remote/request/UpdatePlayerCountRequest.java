package com.belrevan.ball.socket.remote.request;

import com.belrevan.ball.socket.BaseRequest;

/**
 * Tells the server how many players are in the room of the given host.
 */
public class UpdatePlayerCountRequest extends BaseRequest {
    private int mHostId;
    private int mPlayerCount;

    public int getHostId() {
        return mHostId;
    }

    public void setHostId(int hostId) {
        mHostId = hostId;
    }

    public int getPlayerCount() {
        return mPlayerCount;
    }

    public void setPlayerCount(int playerCount) {
        mPlayerCount = playerCount;
    }
}
