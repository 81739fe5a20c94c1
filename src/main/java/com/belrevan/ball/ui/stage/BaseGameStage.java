/*
 * Runs the match view: a zero-gravity Box2D world holding the ball and player actors, with an
 * orthographic camera sized to the player area. Each act steps the world in fixed time steps,
 * destroys queued dead player actors and moves the camera, but only while a room exists and its
 * game state is start or resume. Player actors are rebuilt from the room's player list and placed
 * by team; removals made during play are queued in mDeadPlayerActors and destroyed after the next
 * step. Kick and joystick events arriving through onEventReceive are passed to subclass hooks, and
 * dispose reports battery use per minute of play.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.belrevan.ball.BaseStage;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.JoystickState;
import com.belrevan.ball.enums.KickState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.actor.BallActor;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.constant.Constants;
import com.belrevan.ball.ui.utility.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseGameStage extends BaseStage implements PlayerActor.OnKickEndListener, BallActor.OnBallKickListener {

    /**
     * World units kept between a team's side edge and its starting players; the camera distance
     * check also subtracts it from the viewport width.
     */
    private static final int PLAYER_START_X_MARGIN = 1;

    public static String POSITION_DATA_SPLIT_CHAR = "|";
    protected BallActor ballActor;
    protected PlayerActor currentPlayerActor;
    protected float mPlayerAreaWidth, mPlayerAreaHeight, mBallAreaWidth, mBallAreaHeight;
    protected World world;
    protected OrthographicCamera mCamera;
    protected List<PlayerActor> playerActorList;
    /**
     * Holds only the current frame's delta, because updateCamera resets it to zero on every call.
     */
    private float mCameraAccumulator = 0f;
    /**
     * Time left over from earlier frames that was too short for a full physics step.
     */
    private float mStepAccumulator = 0f;
    private StadiumSettings mStadiumSettings;
    private Box2DDebugRenderer mDebugRenderer;
    /**
     * Player actors removed during play, whose bodies are destroyed after the next world step in
     * act.
     */
    private List<PlayerActor> mDeadPlayerActors;
    private long mInitialTime;
    private int mInitialBatteryLevel;

    public BaseGameStage(StadiumSettings stadiumSettings) {
        mStadiumSettings = stadiumSettings;
        mPlayerAreaWidth = mStadiumSettings.getPlayerAreaSettings().getWidth();
        mPlayerAreaHeight = mStadiumSettings.getPlayerAreaSettings().getHeight();
        mBallAreaWidth = mStadiumSettings.getBallAreaSettings().getWidth();
        mBallAreaHeight = mStadiumSettings.getBallAreaSettings().getHeight();
        // This threshold is static and so applies to every Box2D world; collisions slower than 0.1
        // are treated as inelastic.
        World.setVelocityThreshold(0.1f);
        // No gravity, and true lets resting bodies sleep.
        world = new World(new Vector2(0, 0), true);
        mCamera = new OrthographicCamera(mPlayerAreaWidth, mPlayerAreaHeight);
        // The visible world size is the player area scaled by the zoom ratio, e.g. a 40 by 20 area
        // with ratio 0.5 shows at least 20 by 10 units.
        setViewport(new ExtendViewport(mPlayerAreaWidth * mStadiumSettings.getCameraZoomRatio(), mPlayerAreaHeight * mStadiumSettings.getCameraZoomRatio(), mCamera));
        mDebugRenderer = new Box2DDebugRenderer();
        playerActorList = new ArrayList<PlayerActor>();
        mDeadPlayerActors = new ArrayList<PlayerActor>();
        mInitialTime = System.currentTimeMillis();
        // Starting battery level, compared in dispose to measure drain over the session.
        mInitialBatteryLevel = game.getSystemInfoBinder().getBatteryLevel();
    }

    @Override
    public void dispose() {
        super.dispose();
        world.dispose();
        mDebugRenderer.dispose();
        int currentBatteryLevel = game.getSystemInfoBinder().getBatteryLevel();
        int batteryReduction = mInitialBatteryLevel - currentBatteryLevel;
        long currentTime = System.currentTimeMillis();
        // Whole minutes only, so sessions under a minute are not reported and 150 seconds count as
        // 2 minutes.
        int minute = (int) TimeUnit.MILLISECONDS.toMinutes(currentTime - mInitialTime);
        if (minute > 0) {
            Analytics.batteryReduced(minute, batteryReduction);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (MamoBallGame.room != null && MamoBallGame.room.getGameState().isStartOrResume()) {
            stepWorld(delta);
            // Runs after stepping, so queued bodies are never destroyed while the step that used
            // them is in progress.
            destroyAllDeadPlayerActors();
            updateCamera();
        }
    }

    @Override
    public void onEventReceive(Event event, Object data) {
        super.onEventReceive(event, data);
        if (event == Event.KICK_STATE_CHANGED) {
            onKickButtonEvent((KickState) data);
        } else if (event == Event.JOYSTICK_STATE_CHANGED) {
            onJoystickEvent((JoystickState) data);
        }
    }

    @Override
    public void onKickEnd(PlayerActor playerActor) {

    }

    protected void updateCamera() {
        // Above a 0.87 zoom ratio the camera stays fixed on the centre of the player area and no
        // following is done.
        if (mStadiumSettings.getCameraZoomRatio() > 0.87) {
            mCamera.position.set(mStadiumSettings.getPlayerAreaSettings().getWidth() / 2, mStadiumSettings.getPlayerAreaSettings().getHeight() / 2, 0);
            mCamera.update();
            mCameraAccumulator = 0f;
        } else {
            // Limits that keep the viewport inside the player area, e.g. area width 40 and
            // viewport width 20 allow centre x from 10 to 30.
            float maxX = mPlayerAreaWidth - mCamera.viewportWidth / 2;
            float minX = mCamera.viewportWidth / 2;
            float maxY = mPlayerAreaHeight - mCamera.viewportHeight / 2;
            float minY = mCamera.viewportHeight / 2;

            float x, y;
            if (currentPlayerActor != null) {
                float distanceX = Math.abs(currentPlayerActor.getPosX() - ballActor.getPosX());
                float distanceY = Math.abs(currentPlayerActor.getPosY() - ballActor.getPosY());
                mCameraAccumulator += Gdx.graphics.getDeltaTime();
                // Because the accumulator is reset each call, alpha is the frame delta capped at
                // 1, so at a 0.016 s frame the camera moves 1.6% of the way toward its target.
                float alpha = Math.min(1f, mCameraAccumulator);
                // If the player and ball are close on either axis, aim at their midpoint;
                // otherwise weight three quarters toward the player, e.g. player x 0 and ball x 40
                // give midpoint 20 and target (20 + 0) / 2 = 10.
                if (distanceX <= mCamera.viewportWidth - PLAYER_START_X_MARGIN || distanceY <= mCamera.viewportHeight - 10) {
                    x = (currentPlayerActor.getPosX() + ballActor.getPosX()) / 2;
                    y = (currentPlayerActor.getPosY() + ballActor.getPosY()) / 2;
                } else {
                    x = (((currentPlayerActor.getPosX() + ballActor.getPosX()) / 2) + currentPlayerActor.getPosX()) / 2;
                    y = (((currentPlayerActor.getPosY() + ballActor.getPosY()) / 2) + currentPlayerActor.getPosY()) / 2;
                }
                x = Interpolation.linear.apply(mCamera.position.x, x, alpha);
                y = Interpolation.linear.apply(mCamera.position.y, y, alpha);
            } else {
                // With no local player actor the camera jumps straight to the ball without
                // smoothing.
                x = ballActor.getPosX();
                y = ballActor.getPosY();
            }

            if (x > maxX) {
                x = maxX;
            } else if (x < minX) {
                x = minX;
            }
            if (y > maxY) {
                y = maxY;
            } else if (y < minY) {
                y = minY;
            }
            mCamera.position.set(x, y, 0);
            mCamera.update();
            mCameraAccumulator = 0f;
        }
    }

    /**
     * Inside-goal starts put RED at x 0.5 and BLUE 0.5 from the right edge, both centred
     * vertically; other starts spread the team evenly down the ball area, one unit in from the
     * team's side edge.
     */
    private Vector2 calculatePlayerActorPositionByTeam(Player player, boolean startInsideGoal) {
        Vector2 vector = null;
        Team teamType = player.getTeam();
        float playerSize = 0.5f;
        if (startInsideGoal) {
            if (teamType.equals(Team.RED)) {
                vector = new Vector2(playerSize, mPlayerAreaHeight / 2);
            } else if (teamType.equals(Team.BLUE)) {
                vector = new Vector2(mPlayerAreaWidth - playerSize, mPlayerAreaHeight / 2);
            }
        } else {
            int teamSize = MamoBallGame.room.getTeamPlayers(teamType).size();
            int playerIndex = MamoBallGame.room.getTeamPlayers(teamType).indexOf(player);
            // With ball-area height 10, three players of size 0.5: margin = (10 - 1.5) / 4 =
            // 2.125, and playerY gives 2.375, 5.0 and 7.625 plus the vertical margin, centres
            // 2.625 apart.
            float marginBetweenPlayer = (mBallAreaHeight - (teamSize * playerSize)) / (teamSize + 1);
            float playerX = 0;
            if (teamType == Team.BLUE) {
                playerX = mPlayerAreaWidth - (playerSize + PLAYER_START_X_MARGIN);
            } else if (teamType == Team.RED) {
                playerX = playerSize + PLAYER_START_X_MARGIN;
            }
            float playerY = (playerIndex + 1) * (playerSize / 2 + marginBetweenPlayer) + (playerIndex * playerSize / 2) + mStadiumSettings.getBallAreaSettings().getVerticalMargin();
            vector = new Vector2(playerX, playerY);
        }
        return vector;
    }

    /**
     * Removes only the first actor with this id; the break also ends the loop right after the list
     * is changed, which a for-each loop needs to avoid a ConcurrentModificationException.
     */
    protected void removePlayerActor(int playerId) {
        if (playerId == MamoBallGame.player.getId()) {
            currentPlayerActor = null;
        }
        for (PlayerActor actor : playerActorList) {
            if (actor.getPlayerId() == playerId) {
                playerActorList.remove(actor);
                // During play the body is queued for destruction after the next step; otherwise it
                // is destroyed at once.
                if (MamoBallGame.room.getGameState().isStartOrResume()) {
                    mDeadPlayerActors.add(actor);
                } else {
                    destroyPlayerActor(actor);
                }
                break;
            }
        }

    }

    protected void removeAllPlayerActors() {
        // Every actor is queued; they are destroyed now when play is not running, else on the next
        // act.
        mDeadPlayerActors.addAll(playerActorList);

        if (!MamoBallGame.room.getGameState().isStartOrResume()) {
            destroyAllDeadPlayerActors();
        }
        playerActorList.clear();
        sendEvent(Event.PLAYER_ACTORS_RECREATED);
    }

    /**
     * Clears the local actor, removes all actors, builds one for each room player, then updates
     * the camera, which reads ballActor, so the ball actor must already exist.
     */
    protected void recreateAllPlayerActors(boolean startInsideGoal) {
        currentPlayerActor = null;
        removeAllPlayerActors();

        for (Player p : MamoBallGame.room.getPlayerList()) {
            createPlayerActor(p, startInsideGoal);
        }
        sendEvent(Event.PLAYER_ACTORS_RECREATED);
        updateCamera();
    }

    protected void createPlayerActor(Player player, boolean startInsideGoal) {
        // Removing any actor with the same id first keeps at most one actor per player; spectators
        // are removed and get no new actor.
        removePlayerActor(player.getId());
        if (!player.isSpecTeam()) {
            Vector2 vector = calculatePlayerActorPositionByTeam(player, startInsideGoal);
            PlayerActor playerActor = new PlayerActor(world, mCamera, vector.x, vector.y, ballActor, player, mStadiumSettings.getPlayerProperty());
            playerActor.setOnKickEndListener(this);
            playerActorList.add(playerActor);
            addActor(playerActor);
            if (player.isCurrentPlayer()) {
                currentPlayerActor = playerActor;
            }
        }
    }

    protected void setBodiesPhysicsActive(boolean flag) {
        ballActor.setPhysicsActive(flag);
        for (PlayerActor actor : playerActorList) {
            actor.setPhysicsActive(flag);
        }

    }

    /**
     * Velocity is cleared before teleporting so the ball rests at the area centre.
     */
    public void resetBallPosition() {
        ballActor.clearVelocity();
        ballActor.setTransform(mPlayerAreaWidth / 2, mPlayerAreaHeight / 2);
    }

    private void stepWorld(float delta) {
        mStepAccumulator += delta;

        while (mStepAccumulator >= Constants.TIME_STEP) {
            // 6 velocity and 2 position iterations per step; time shorter than one step carries
            // over to the next frame.
            world.step(Constants.TIME_STEP, 6, 2);
            mStepAccumulator -= Constants.TIME_STEP;
        }

    }

    private void destroyAllDeadPlayerActors() {
        if (!mDeadPlayerActors.isEmpty()) {
            for (PlayerActor pa : mDeadPlayerActors) {
                destroyPlayerActor(pa);
            }
            mDeadPlayerActors.clear();
        }
    }

    /**
     * Clears user data on both bodies, destroys the kick body and then the main body, and finally
     * detaches the actor from the stage.
     */
    private void destroyPlayerActor(PlayerActor pa) {
        Body body = pa.getBody();
        Body kickBody = pa.getKickBody();
        kickBody.setUserData(null);
        body.setUserData(null);
        world.destroyBody(kickBody);
        world.destroyBody(body);
        pa.remove();
    }

    public abstract void onJoystickEvent(JoystickState state);

    public abstract void onKickButtonEvent(KickState state);

    /**
     * Only the first actor with this id is updated; unknown ids are ignored.
     */
    public void changePlayerActorJoystickState(JoystickState state, int playerId) {
        for (PlayerActor actor : playerActorList) {
            if (actor.getPlayerId() == playerId) {
                actor.setJoystickState(state);
                break;
            }
        }
    }

    protected void changePlayerActorKickButtonState(KickState state, int playerId) {
        for (PlayerActor actor : playerActorList) {
            if (actor.getPlayerId() == playerId) {
                actor.setKickState(state);
                break;
            }
        }
    }

    /**
     * Order-independent pair test: true when udA and udB are instances of clsA and clsB in either
     * order.
     */
    protected boolean isInstanceOf(Object udA, Object udB, Class<?> clsA, Class<?> clsB) {
        return ((clsA.isInstance(udA) && clsB.isInstance(udB)) || ((clsA.isInstance(udB) && clsB.isInstance(udA))));
    }

}
