package com.belrevan.ball.stadium;

/**
 * Float settings named after Box2D body and fixture values. Each stays 0 until set, and no setter
 * checks its range.
 */
public class PlayerProperty {

    /**
     * @return The impulse
     */
    public float getImpulse() {
        return impulse;
    }

    /**
     * @param impulse The impulse
     */
    public void setImpulse(float impulse) {
        this.impulse = impulse;
    }

    /**
     * @return The impulseWithKick
     */
    public float getImpulseWithKick() {
        return impulseWithKick;
    }

    /**
     * @param impulseWithKick The impulseWithKick
     */
    public void setImpulseWithKick(float impulseWithKick) {
        this.impulseWithKick = impulseWithKick;
    }

    private float impulse;
    private float impulseWithKick;
    private float density;
    private float restitution;
    private float damping;

    /**
     * @return The density
     */
    public float getDensity() {
        return density;
    }

    /**
     * @param density The density
     */
    public void setDensity(float density) {
        this.density = density;
    }

    /**
     * @return The restitution
     */
    public float getRestitution() {
        return restitution;
    }

    /**
     * @param restitution The restitution
     */
    public void setRestitution(float restitution) {
        this.restitution = restitution;
    }

    /**
     * @return The damping
     */
    public float getDamping() {
        return damping;
    }

    /**
     * @param damping The damping
     */
    public void setDamping(float damping) {
        this.damping = damping;
    }

    private float friction;

    public float getFriction() {
        return friction;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

}
