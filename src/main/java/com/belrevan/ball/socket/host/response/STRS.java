/*
 * Response holding a red score, a blue score and a time value, each as a 16-bit short ranging from
 * -32768 to 32767. The accessors store and return them unchanged, without checks.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.socket.BaseResponse;

public class STRS extends BaseResponse {

    // red score
    private short r;
    // blue score
    private short b;
    // time
    private short t;

    public short getRedScore() {
        return r;
    }

    public void setRedScore(short redScore) {
        this.r = redScore;
    }

    public short getBlueScore() {
        return b;
    }

    public void setBlueScore(short blueScore) {
        this.b = blueScore;
    }

    public short getTime() {
        return t;
    }

    public void setTime(short time) {
        this.t = time;
    }
}
