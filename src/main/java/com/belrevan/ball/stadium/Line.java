package com.belrevan.ball.stadium;

/**
 * A straight line from (x1, y1) to (x2, y2), in Box2D metres.
 */
public class Line {

    private float x1;
    private float y1;
    private float x2;
    private float y2;

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }
}
