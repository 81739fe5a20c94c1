/*
 * Snapshot of the ball and players as parallel arrays that share one index. Slot 0 holds the ball,
 * and slot k holds player k-1 of the list. A reader finds a body's slot through getIds() and
 * passes that index to the x, y and velocity getters. The time is set separately through setTime.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.ui.actor.BallActor;
import com.belrevan.ball.ui.actor.PlayerActor;

import java.util.List;

public class PR extends BaseResponse {

    // time
    private long t;
    // body ids, index 0 is the ball
    private short[] i;
    private float[] x;
    private float[] y;
    // velocity x
    private float[] vx;
    // velocity y
    private float[] vy;

    /**
     * Leaves every array null, so the index getters throw NullPointerException until the arrays
     * are filled.
     */
    public PR() {
    }


    public PR(List<PlayerActor> players, BallActor ball) {
        int numOfBodies = players.size() + 1;

        i = new short[numOfBodies];
        x = new float[numOfBodies];
        y = new float[numOfBodies];
        vx = new float[numOfBodies];
        vy = new float[numOfBodies];

        i[0] = 0;
        x[0] = ball.getPosX();
        y[0] = ball.getPosY();
        vx[0] = ball.getLinearVelocity().x;
        vy[0] = ball.getLinearVelocity().y;

        // List order sets array order. For example, players with ids 7 and 3 produce ids {0, 7,
        // 3}, with the ball in slot 0.
        for (int k = 1; k < numOfBodies; k++) {
            PlayerActor actor = players.get(k - 1);
            // The player id is narrowed to a short, so ids above 32767 wrap around.
            i[k] = (short) actor.getPlayerId();
            x[k] = actor.getPosX();
            y[k] = actor.getPosY();
            vx[k] = actor.getLinearVelocity().x;
            vy[k] = actor.getLinearVelocity().y;
        }
    }

    public short[] getIds() {
        return i;
    }

    public float getX(int index) {
        return x[index];
    }

    public float getY(int index) {
        return y[index];
    }

    public long getTime() {
        return t;
    }

    public void setTime(long time) {
        this.t = time;
    }

    public float getVelocityX(int index) {
        return vx[index];
    }

    public float getVelocityY(int index) {
        return vy[index];
    }
}
