package com.belrevan.ball.socket.remote.model;

/**
 * This program's player as the game server knows it: the id is the server connection's id.
 */
public class RemotePlayer {
    private int mId;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
