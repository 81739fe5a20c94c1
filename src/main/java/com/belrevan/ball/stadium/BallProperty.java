/*
 * Ball settings as six floats with getters only: there are no setters or constructor, so each
 * value stays 0 unless its field is filled by reflection.
 */
package com.belrevan.ball.stadium;

/**
 * Box2D values of the ball; ballPower is the impulse of a kick.
 */
public class BallProperty {

    private float radius;
    private float density;
    private float restitution;
    private float damping;
    private float friction;
    private float ballPower;

    public float getRadius() {
        return radius;
    }

    public float getDensity() {
        return density;
    }

    public float getRestitution() {
        return restitution;
    }

    public float getDamping() {
        return damping;
    }

    public float getFriction() {
        return friction;
    }

    public float getBallPower() {
        return ballPower;
    }
}
