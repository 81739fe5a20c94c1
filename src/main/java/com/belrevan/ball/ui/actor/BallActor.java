/*
 * Scene2D actor that owns a Box2D ball body: it builds a dynamic circle from a BallProperty, draws
 * a texture over the body's position and lets callers kick, slow, stop or move the ball. Position
 * is always read from the body, so drawing follows the physics step. setNewPosition starts a short
 * correction in which the next five act calls pull the body toward the target with pow5Out
 * interpolation.
 */
package com.belrevan.ball.ui.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.stadium.BallProperty;
import com.belrevan.ball.ui.constant.CollideBits;
import com.belrevan.ball.ui.utility.UI;

public class BallActor extends Actor {

    public interface OnBallKickListener {
        void onBallKick();
    }

    /**
     * Static, so every new BallActor overwrites it for all instances; both draw and createBody
     * read it.
     */
    public static float RADIUS;

    private BallProperty mBallProperty;
    public static float RESTITUTION;
    private float DENSITY;
    private float DAMPING;
    private float FRICTION;
    private float KICK_POWER;

    private OnBallKickListener mKickListener;
    private Texture mTexture;
    private World mWorld;
    private Camera mCamera;
    private Body mBody;

    private final int NEW_POSITION_INTERPOLATION_APPLY_COUNT = 5;
    private float mInterpolationAccumulator;
    private int mNewPositionAppliedCount;
    /**
     * -1 means no target yet; a target whose x is exactly -1 is treated the same way and never
     * applied.
     */
    private float mNewPosX = -1;
    private float mNewPosY = -1;

    public BallActor(World world, Camera camera, float x, float y,
                     OnBallKickListener listener, BallProperty ballProperty) {
        super();
        mWorld = world;
        mBallProperty = ballProperty;
        // Values are copied before createBody runs, because it reads RADIUS, DENSITY, RESTITUTION,
        // DAMPING and FRICTION.
        RADIUS = mBallProperty.getRadius();
        DENSITY = mBallProperty.getDensity();
        RESTITUTION = mBallProperty.getRestitution();
        DAMPING = mBallProperty.getDamping();
        FRICTION = mBallProperty.getFriction();
        KICK_POWER = mBallProperty.getBallPower();
        mCamera = camera;
        mKickListener = listener;
        mTexture = UI.getTexture("ball");
        mBody = createBody(x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs only after setNewPosition has been called and stops once the count reaches five.
        if (mNewPosX != -1 && mNewPositionAppliedCount < NEW_POSITION_INTERPOLATION_APPLY_COUNT)
            applyInterpolation(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Offsetting by RADIUS centres the 2 x RADIUS square on the body, in world units.
        batch.draw(mTexture,
                getPosX() - RADIUS,
                getPosY() - RADIUS,
                RADIUS * 2,
                RADIUS * 2);
    }

    public float getPosX() {
        return mBody.getPosition().x;
    }

    public float getPosY() {
        return mBody.getPosition().y;
    }

    /**
     * Resetting the accumulator and the count restarts the five-call correction from the beginning
     * for each new target.
     */
    public void setNewPosition(float posX, float posY) {
        mNewPosX = posX;
        mNewPosY = posY;
        mInterpolationAccumulator = 0;
        mNewPositionAppliedCount = 0;
    }

    /**
     * Moves the body at once with angle 0; a pending setNewPosition target keeps pulling the body
     * afterwards.
     */
    public void setTransform(float posX, float posY) {
        mBody.setTransform(posX, posY, 0);

    }

    public Vector3 getScreenCoor() {
        final Vector3 coor = new Vector3(getPosX(), getPosY(), 0);
        mCamera.project(coor);
        return coor;
    }

    public void setPhysicsActive(final boolean flag) {
        // Queued with postRunnable, so the change runs later on the application thread, not inside
        // the caller.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mBody.setActive(flag);
            }
        });
    }

    public void kick(double angle) {
        // The listener is told before the impulse is applied and must be non-null.
        mKickListener.onBallKick();
        // The angle is in radians: 0 gives an impulse of (KICK_POWER, 0), and PI/2 gives about (0,
        // KICK_POWER).
        float x = (float) (KICK_POWER * Math.cos(angle));
        float y = (float) (KICK_POWER * Math.sin(angle));
        mBody.applyLinearImpulse(x, y, mBody.getWorldCenter().x, mBody.getWorldCenter().y, true);
    }

    public Vector2 getLinearVelocity() {
        // libGDX hands back a Vector2 that it reuses, so copy it before the next velocity call;
        // getBallSpeed behaves the same way.
        return mBody.getLinearVelocity();
    }

    public void setLinearVelocity(float vx, float vy) {
        mBody.setLinearVelocity(new Vector2(vx, vy));
    }

    public void slowDown() {
        // Keeps a tenth of the current velocity, e.g. (5, -2) becomes (0.5, -0.2).
        mBody.setLinearVelocity(mBody.getLinearVelocity().x * 0.1f, mBody.getLinearVelocity().y * 0.1f);
    }

    private void applyInterpolation(float delta) {
        mNewPositionAppliedCount++;
        mInterpolationAccumulator += delta;

        // Alpha is the summed delta capped at 1; at 60 fps the first call gets about 0.017, which
        // pow5Out turns into roughly 8% of the remaining distance, and each later call starts from
        // the position already moved to.
        float alpha = Math.min(mInterpolationAccumulator, 1);
        float interpolatedX = Interpolation.pow5Out.apply(getPosX(), mNewPosX, alpha);
        float interpolatedY = Interpolation.pow5Out.apply(getPosY(), mNewPosY, alpha);

        // Setting the transform directly leaves the body's velocity unchanged.
        mBody.setTransform(interpolatedX, interpolatedY, 0);
    }

    private Body createBody(float x, float y) {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.fixedRotation = true;
        bd.allowSleep = false;
        bd.awake = true;
        bd.position.set(x, y);
        bd.linearDamping = DAMPING;

        CircleShape cs = new CircleShape();
        cs.setRadius(RADIUS);

        Body b = mWorld.createBody(bd);
        FixtureDef fd = new FixtureDef();
        fd.shape = cs;
        fd.density = DENSITY;
        fd.friction = FRICTION;
        fd.restitution = RESTITUTION;
        fd.filter.categoryBits = CollideBits.BALL;
        fd.filter.maskBits = 15;
        b.createFixture(fd);
        // The fixture keeps its own copy of the shape, so the CircleShape is disposed right after.
        cs.dispose();
        // User data points back to this actor, so code that holds the body can reach it.
        b.setUserData(this);

        return b;
    }

    public void clearVelocity() {
        mBody.setLinearVelocity(0, 0);
    }

    public Vector2 getBallSpeed() {
        return mBody.getLinearVelocity();
    }

}
