/*
 * Drives one player disc in a Box2D world and draws it as a scene2d actor. Each frame, act turns
 * the held joystick direction into an impulse, eases the body toward any position given by
 * setTransform, and moves a larger sensor body onto the player. For the local player, joystick and
 * kick input take effect only after a timer delay derived from ping; for other players, input
 * applies at once. A kick fires only when kick input is down and setCanKick has allowed it. The
 * kick aims the ball from the player's centre and makes draw show the kicked texture for one
 * frame.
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
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.enums.JoystickState;
import com.belrevan.ball.enums.KickState;
import com.belrevan.ball.enums.SoundType;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.stadium.PlayerProperty;
import com.belrevan.ball.ui.constant.CollideBits;
import com.belrevan.ball.ui.utility.Sound;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.PingLabel;

public class PlayerActor extends Actor {
    // for smooth interpolation
    private final int NEW_POSITION_INTERPOLATION_APPLY_COUNT = 5;
    /**
     * Used both as the half-size of the indicator sprite and as the radius of the kick sensor. It
     * is larger than RADIUS, so the sensor reaches past the player's own disc.
     */
    private final float INDICATOR_RADIUS = 0.32f; //for indicating current player character

    /**
     * Set as the user data of the kick sensor body. The player body carries the actor itself as
     * user data, so code reading a body's user data can tell the two apart and still reach the
     * owning actor.
     */
    public static class KickAreaUserData {
        private PlayerActor playerActor;

        public KickAreaUserData(PlayerActor playerActor) {
            this.playerActor = playerActor;
        }

        public PlayerActor getPlayerActor() {
            return playerActor;
        }
    }

    /**
     * Called from draw on the frame that shows the kicked texture after a kick.
     */
    public interface OnKickEndListener {
        void onKickEnd(PlayerActor player);
    }

    /**
     * Time in seconds since the last setTransform. It is clamped to 1 when used as the easing
     * alpha.
     */
    private float mInterpolationAccumulator;
    private JoystickState mJoystickState = JoystickState.PAD_UP;
    private KickState mKickState = KickState.UP;
    public static final float RADIUS = 0.25f;
    private float mPlayerRadius = RADIUS;

    private boolean isCurrentPlayer = false;
    private boolean isCanKick = false;
    private boolean isDrawKickedTextureForced = false;
    // -1 until a new position is set
    private float mNewPosX = -1;
    private float mNewPosY = -1;
    private int mNewPositionAppliedCount;

    private PlayerProperty mPlayerProperty;

    /**
     * These physics values are read once from PlayerProperty in the constructor. A later change to
     * that property object does not reach an actor that already exists.
     */
    private float IMPULSE;
    private float IMPULSE_WITH_KICK;
    private float DENSITY;
    private float RESTITUTION;
    private float DAMPING;
    private float FRICTION;

    private World mWorld;
    private Camera mCamera;
    private Player mPlayer;
    private int mPlayerId;
    private BallActor mBall;
    private OnKickEndListener mKickEndListener;
    private Team mTeamType;
    private JoystickStateTask mJoystickStateTask;

    private Texture mIndicatorTexture;
    private Texture mNormalTexture;
    private Texture mKickedTexture;
    private Body mBody;
    private Body mKickAreaBody;

    /**
     * Both Box2D bodies are created here in the given world, so the actor owns them from
     * construction onward. Only the current player loads an indicator texture, and draw reads it
     * only in that case.
     */
    public PlayerActor(World world, Camera camera, float x, float y, BallActor ball, Player player,
            PlayerProperty playerProperty) {
        mPlayerProperty = playerProperty;

        IMPULSE = mPlayerProperty.getImpulse();
        IMPULSE_WITH_KICK = mPlayerProperty.getImpulseWithKick();
        DENSITY = mPlayerProperty.getDensity();
        RESTITUTION = mPlayerProperty.getRestitution();
        DAMPING = mPlayerProperty.getDamping();
        FRICTION = mPlayerProperty.getFriction();

        mWorld = world;
        mCamera = camera;
        mPlayer = player;
        mPlayerId = player.getId();
        mBall = ball;
        mTeamType = player.getTeam();
        isCurrentPlayer = player.isCurrentPlayer();

        if (isCurrentPlayer) {
            mIndicatorTexture = UI.getTexture("player_indicator");
        }
        if (player.isBlueTeam()) {
            mNormalTexture = UI.getTexture("player_blue");
            mKickedTexture = UI.getTexture("player_blue_selected");
        } else {
            mNormalTexture = UI.getTexture("player_red");
            mKickedTexture = UI.getTexture("player_red_selected");
        }
        mBody = createPlayerBody(x, y);
        mKickAreaBody = createKickAreaBody();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // PAD_UP means nothing is held, so no impulse is applied and the body coasts under its
        // damping.
        if (mJoystickState != JoystickState.PAD_UP) {
            // only if user held down joystick can make impulses
            applyJoystickState(delta);
        }

        // The value -1 means no target has been set yet. Once a target is set, easing runs for
        // five frames after each setTransform and then stops until the next call.
        if (mNewPosX != -1 && mNewPositionAppliedCount < NEW_POSITION_INTERPOLATION_APPLY_COUNT) {
            applyInterpolation(delta);
        }

        // The sensor body is its own dynamic body and is not jointed to the player, so it has to
        // be moved onto the player's position every frame.
        mKickAreaBody.setTransform(mBody.getPosition(), 0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isCurrentPlayer) {
            batch.draw(mIndicatorTexture, getPosX() - INDICATOR_RADIUS, getPosY() - INDICATOR_RADIUS,
                    INDICATOR_RADIUS * 2, INDICATOR_RADIUS * 2);
        }

        Texture textureToUse;
        // kick() sets the kick state back to UP and raises the forced flag. The flag keeps the
        // kicked texture visible for exactly one draw, and it is cleared here after the listener
        // runs. A listener must be set before any kick can happen, because it is called here
        // without a null check.
        if (mKickState == KickState.DOWN || isDrawKickedTextureForced) {
            if (isDrawKickedTextureForced) {
                mKickEndListener.onKickEnd(this);
            }
            isDrawKickedTextureForced = false;
            textureToUse = mKickedTexture;
        } else {
            textureToUse = mNormalTexture;
        }

        batch.draw(textureToUse, getPosX() - mPlayerRadius, getPosY() - mPlayerRadius, mPlayerRadius * 2,
                mPlayerRadius * 2);
    }

    /**
     * Only stores the target position. The body is moved gradually by applyInterpolation during
     * the next few act calls, not here.
     */
    public void setTransform(float posX, float posY) {
        mNewPosX = posX;
        mNewPosY = posY;

        mInterpolationAccumulator = 0f;
        mNewPositionAppliedCount = 0;
    }

    public void setJoystickState(JoystickState state) {
        // The delay is twice the average ping, converted from milliseconds to seconds. For
        // example, a 50 ms ping gives 0.1 s. A newer joystick state cancels any change still
        // pending, so only the latest one takes effect.
        if (mPlayer.isCurrentPlayer()) {
            float delay = (PingLabel.getAveragePing() / 1000f) * 2;
            if (mJoystickStateTask != null) {
                mJoystickStateTask.cancel();
            }

            mJoystickStateTask = new JoystickStateTask(state);
            Timer.schedule(mJoystickStateTask, delay);
        } else {
            mJoystickState = state;
        }
    }

    public void setKickState(KickState state) {
        // Each kick state change for the local player is scheduled separately and runs after the
        // ping-based delay. Other players' kicks apply at once and fire only if kicking is
        // currently allowed.
        if (mPlayer.isCurrentPlayer()) {
            float delay = (PingLabel.getAveragePing() / 1000f) * 2;
            Timer.schedule(new KickStateTask(state), delay);
        } else {
            mKickState = state;
            if (mKickState == KickState.DOWN) {
                if (isCanKick) {
                    kick();
                }
            }
        }
    }

    public void setCanKick(boolean canKick) {
        isCanKick = canKick;
        // If kick input is already held when kicking becomes allowed, the kick fires right away
        // instead of waiting for new input.
        if (isCanKick && mKickState == KickState.DOWN) {
            kick();
        }
    }

    public float getPosX() {
        return mBody.getPosition().x;
    }

    public float getPosY() {
        return mBody.getPosition().y;
    }

    public void setOnKickEndListener(OnKickEndListener listener) {
        mKickEndListener = listener;
    }

    public boolean isBlueTeam() {
        return mTeamType == Team.BLUE;
    }

    public boolean isRedTeam() {
        return mTeamType == Team.RED;
    }

    /**
     * Reads the team from the Player model, while isBlueTeam and isRedTeam compare against the
     * team cached in the constructor.
     */
    public Team getTeamType() {
        return mPlayer.getTeam();
    }

    public Player getPlayer() {
        return mPlayer;
    }

    /**
     * Returns a new vector each call, holding the body's world position projected into screen
     * coordinates by the camera.
     */
    public Vector3 getScreenCoor() {
        Vector3 coor = new Vector3(getPosX(), getPosY(), 0);
        mCamera.project(coor);

        return coor;
    }

    public void setPhysicsActive(boolean flag) {
        // The change is posted to run later on the application's main loop, not on the calling
        // thread. Both bodies are switched together.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mBody.setActive(flag);
                mKickAreaBody.setActive(flag);
            }
        });
    }

    public Vector2 getLinearVelocity() {
        return mBody.getLinearVelocity();
    }

    public void setLinearVelocity(float vX, float vY) {
        mBody.setLinearVelocity(vX, vY);
    }

    public Vector2 getPosition() {
        return mBody.getPosition();
    }

    public Body getBody() {
        return mBody;
    }

    public Body getKickBody() {
        return mKickAreaBody;
    }

    public int getPlayerId() {
        return mPlayerId;
    }

    /**
     * Each call restarts from the body's current position, so the pow5Out curve is applied again
     * to the remaining distance. At 60 fps the first frame has an alpha of about 0.0167, and
     * pow5Out gives 1-(1-0.0167)^5 ≈ 0.08, so the body covers about 8% of the gap.
     */
    private void applyInterpolation(float delta) {
        mNewPositionAppliedCount++;
        mInterpolationAccumulator += delta;
        float alpha = Math.min(mInterpolationAccumulator, 1f);
        float interpolatedX = Interpolation.pow5Out.apply(getPosX(), mNewPosX, alpha);
        float interpolatedY = Interpolation.pow5Out.apply(getPosY(), mNewPosY, alpha);

        mBody.setTransform(interpolatedX, interpolatedY, 0f);
    }

    private void applyJoystickState(float delta) {
        float vX;
        float vY;

        // While kick input is held, the stronger IMPULSE_WITH_KICK is used. The impulse is scaled
        // by delta so it stays frame-rate independent, and it is applied at the body centre, which
        // avoids any torque.
        if (mKickState == KickState.DOWN) {
            vX = mJoystickState.getRatioX() * IMPULSE_WITH_KICK * delta;
            vY = mJoystickState.getRatioY() * IMPULSE_WITH_KICK * delta;
        } else {
            vX = mJoystickState.getRatioX() * IMPULSE * delta;
            vY = mJoystickState.getRatioY() * IMPULSE * delta;
        }

        mBody.applyLinearImpulse(vX, vY, getPosX(), getPosY(), true);
    }

    /**
     * The sound plays before the ball is kicked. The angle is in radians, measured from the player
     * centre to the ball centre: a ball at offset (1, 1) gives atan2(1, 1) = π/4.
     */
    private void kick() {
        Sound.playSound(SoundType.KICK_BALL);

        float deltaX = mBall.getPosX() - getPosX();
        float deltaY = mBall.getPosY() - getPosY();

        double angle = Math.atan2(deltaY, deltaX);
        mBall.kick(angle);

        // Resetting the state to UP means one press produces only one kick, even if kicking stays
        // allowed.
        if (mKickState == KickState.DOWN) {
            mKickState = KickState.UP;
            isDrawKickedTextureForced = true;
        }
    }

    private Body createPlayerBody(float x, float y) {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        // Sleep is disabled so impulses always act on the body. Fixed rotation keeps the disc from
        // spinning.
        bd.fixedRotation = true;
        bd.allowSleep = false;
        bd.awake = true;
        bd.position.set(x, y);
        bd.linearDamping = DAMPING;

        CircleShape cs = new CircleShape();
        cs.setRadius(mPlayerRadius);

        Body b = mWorld.createBody(bd);
        FixtureDef fd = new FixtureDef();
        fd.shape = cs;
        fd.density = DENSITY;
        fd.friction = FRICTION;
        fd.restitution = RESTITUTION;

        if (mPlayer.isBlueTeam()) {
            fd.filter.categoryBits = CollideBits.BLUE_PLAYER;
            fd.filter.maskBits = 15;
        } else {
            fd.filter.categoryBits = CollideBits.RED_PLAYER;
            fd.filter.maskBits = 15;
        }

        // createFixture copies the shape, so the CircleShape can be disposed right after it.
        b.createFixture(fd);
        cs.dispose();
        b.setUserData(this);

        return b;
    }

    /**
     * The sensor reports overlaps but never pushes other bodies. No position is given because act
     * moves the sensor onto the player every frame. No collision filter is set, so it keeps
     * Box2D's default filter.
     */
    private Body createKickAreaBody() {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.fixedRotation = true;
        bd.allowSleep = true;
        bd.awake = true;
        bd.linearDamping = DAMPING;

        CircleShape cs = new CircleShape();
        cs.setRadius(INDICATOR_RADIUS);

        Body b = mWorld.createBody(bd);
        FixtureDef fd = new FixtureDef();
        fd.shape = cs;
        fd.density = DENSITY;
        fd.isSensor = true;
        fd.restitution = RESTITUTION;

        b.createFixture(fd);
        cs.dispose();
        b.setUserData(new KickAreaUserData(this));

        return b;
    }

    private class JoystickStateTask extends Timer.Task {
        private JoystickState mState;

        public JoystickStateTask(JoystickState state) {
            mState = state;
        }

        @Override
        public void run() {
            mJoystickState = mState;
            mJoystickStateTask = null;
        }
    }

    private class KickStateTask extends Timer.Task {
        private KickState mState;

        public KickStateTask(KickState state) {
            mState = state;
        }

        @Override
        public void run() {
            mKickState = mState;
            if (mKickState == KickState.DOWN) {
                if (isCanKick) {
                    kick();
                }
            }
        }
    }
}
