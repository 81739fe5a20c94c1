/*
 * Runs HostGameStage and HostControlpadStage inside the game that GdxTestSupport starts. Each test
 * swaps in its own MamoBallGame.room, and the second test also changes the player's team; both are
 * restored at the end. All stage work goes through onGameThread, and waits go through await.
 * HostServer is started only if it was not already running, and stopped only in that case. The
 * first test checks each map's area sizes and scores one goal on it. The second presses the
 * touchpad, pauses, and steps the world by half frames.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrevan.ball.GdxTestSupport;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.JoystickState;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Room;
import com.belrevan.ball.socket.host.HostServer;
import com.belrevan.ball.stadium.BallAreaSettings;
import com.belrevan.ball.stadium.GoalLine;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.utility.MapUtils;
import com.belrevan.ball.ui.view.Touchpad;

import org.junit.Test;

import static com.belrevan.ball.GdxTestSupport.await;
import static com.belrevan.ball.GdxTestSupport.onGameThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MapTest {

    /**
     * Each map is played on the host's stage; the ball goes into the right goal on even maps (a
     * red goal) and into the left goal on odd ones (a blue goal).
     */
    @Test
    public void everyMapLoadsAndCountsABallDrivenIntoAGoal() throws Exception {
        GdxTestSupport.game();
        final Room savedRoom = MamoBallGame.room;
        // Recorded so that a server that was already running is left running, and one started here
        // is stopped again.
        final boolean wasHost = HostServer.getInstance().isRunning();
        onGameThread(() -> {
            if (!wasHost) {
                HostServer.getInstance().start(MamoBallGame.remotePlayer.getId());
            }
        });

        for (MapType type : MapType.values()) {
            final StadiumSettings settings = MapUtils.getMap(type);
            BallAreaSettings ballArea = settings.getBallAreaSettings();
            // The ball area, plus its margin on each side, must fit inside the player area in both
            // width and height.
            assertTrue(ballArea.getHorizontalMargin() * 2 + ballArea.getWidth() <= settings.getPlayerAreaSettings().getWidth());
            assertTrue(ballArea.getVerticalMargin() * 2 + ballArea.getHeight() <= settings.getPlayerAreaSettings().getHeight());
            assertEquals(2, settings.getGoalProperty().getGoalLine().size());

            // Even ordinals (0, 2, …) aim at the right goal, and odd ones at the left.
            final boolean right = type.ordinal() % 2 == 0;
            GoalLine target = null;
            for (GoalLine goal : settings.getGoalProperty().getGoalLine()) {
                // When right is true, a goal whose team is not 1 is picked; otherwise the one
                // whose team is 1. If both lines match, the later one wins, and if neither does,
                // target stays null.
                if ((goal.getTeam() == 1) != right) {
                    target = goal;
                }
            }
            final float goalX = target.getX1();
            // Aims at the middle of the goal line, halfway between its two ends.
            final float goalY = (target.getY1() + target.getY2()) / 2;

            final Room room = new Room();
            room.setGameState(GameState.START);
            MamoBallGame.room = room;
            final HostGameStage[] stage = new HostGameStage[1];
            onGameThread(() -> stage[0] = new HostGameStage(settings));
            // The ball is moved only once the stage has brought the match to SANTRA.
            await(() -> room.getMatchState() == MatchState.SANTRA);

            onGameThread(() -> {
                // The ball starts one unit on the field side of the line, moving toward it at
                // speed 6. For a right goal at x, it starts at x - 1 with velocity +6.
                stage[0].ballActor.setTransform(goalX + (right ? -1 : 1), goalY);
                stage[0].ballActor.setLinearVelocity(right ? 6 : -6, 0);
            });
            // Allows at most 120 frames of 1/60 s, two seconds in all, and stops as soon as the
            // match leaves SANTRA.
            for (int frame = 0; frame < 120 && room.getMatchState() == MatchState.SANTRA; frame++) {
                onGameThread(() -> stage[0].act(1 / 60f));
            }

            assertEquals(type.name(), MatchState.GOAL, room.getMatchState());
            assertEquals(right ? 1 : 0, room.getRedTeamScore());
            assertEquals(right ? 0 : 1, room.getBlueTeamScore());
            onGameThread(() -> stage[0].dispose());
        }

        MamoBallGame.room = savedRoom;
        onGameThread(() -> {
            if (!wasHost) {
                HostServer.getInstance().stop();
            }
        });
    }

    /**
     * A push straight along an axis moves the player; a team change while paused leaves the pad
     * off; the world steps only once a whole 1/60 s has gone by.
     */
    @Test
    public void theJoystickThePauseAndTheFixedStep() throws Exception {
        GdxTestSupport.game();
        final Room savedRoom = MamoBallGame.room;
        final Team savedTeam = MamoBallGame.player.getTeam();
        final Room room = new Room();
        room.setGameState(GameState.START);
        MamoBallGame.room = room;
        onGameThread(() -> {
            HostControlpadStage pad = new HostControlpadStage();
            Touchpad touchpad = GdxTestSupport.field(pad, "touchpad");
            // Whole numbers, so the touch lies exactly right of the pad's centre (200, 200).
            touchpad.setBounds(100, 100, 200, 200);
            touchpad.validate();
            InputEvent down = new InputEvent();
            down.setType(InputEvent.Type.touchDown);
            down.setStage(pad);
            // An offset of (80, 0) from the centre points straight right, which is the A3 slice.
            down.setStageX(280);
            down.setStageY(200);
            touchpad.fire(down);
            assertEquals(JoystickState.A3, GdxTestSupport.<JoystickState>field(pad, "mPreviousJoystickState"));

            room.setGameState(GameState.PAUSE);
            MamoBallGame.player.setTeam(Team.RED);
            pad.onEventReceive(Event.TEAM_CHANGED, MamoBallGame.player);
            assertFalse(pad.isTouchEnabled());
            pad.dispose();
        });

        room.setGameState(GameState.START);
        final boolean wasHost = HostServer.getInstance().isRunning();
        final HostGameStage[] stage = new HostGameStage[1];
        onGameThread(() -> {
            if (!wasHost) {
                HostServer.getInstance().start(MamoBallGame.remotePlayer.getId());
            }
            stage[0] = new HostGameStage(MapUtils.getMap(MapType.CLASSIC));
        });
        await(() -> room.getMatchState() == MatchState.SANTRA);
        onGameThread(() -> {
            stage[0].ballActor.setLinearVelocity(6, 0);
            float x = stage[0].ballActor.getPosX();
            // This is half a fixed step, so the world should not move yet; the position is
            // compared with zero tolerance.
            stage[0].act(1 / 120f);
            assertEquals(x, stage[0].ballActor.getPosX(), 0);
            // The second half completes 1/60 s, so the world steps once and the ball moves right
            // at its velocity of 6.
            stage[0].act(1 / 120f);
            assertTrue(stage[0].ballActor.getPosX() > x);
            stage[0].dispose();
            if (!wasHost) {
                HostServer.getInstance().stop();
            }
        });

        // Restored after all game-thread work, so later tests see the team and room that were
        // there before.
        MamoBallGame.player.setTeam(savedTeam);
        MamoBallGame.room = savedRoom;
    }
}
