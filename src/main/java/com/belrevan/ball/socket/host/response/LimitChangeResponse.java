/*
 * Response carrying three int settings: map type, time limit and score limit. Each is stored and
 * returned as given, with no range check. Any value never set reads as 0.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.socket.BaseResponse;

public class LimitChangeResponse extends BaseResponse {

    private int mMapType;
    private int mTimeLimit;
    private int mScoreLimit;

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        this.mMapType = mapType;
    }

    public int getScoreLimit() {
        return mScoreLimit;
    }

    public void setScoreLimit(int limit) {
        this.mScoreLimit = limit;
    }

    public int getTimeLimit() {
        return mTimeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.mTimeLimit = timeLimit;
    }

}
