package com.belrevan.ball.ui.stage;

import com.belrevan.ball.GdxTestSupport;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.model.Room;
import com.belrevan.ball.socket.host.HostServer;
import com.belrevan.ball.stadium.BallAreaSettings;
import com.belrevan.ball.stadium.GoalLine;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.utility.MapUtils;

import org.junit.Test;

import static com.belrevan.ball.GdxTestSupport.await;
import static com.belrevan.ball.GdxTestSupport.onGameThread;
import static org.junit.Assert.assertEquals;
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
        final boolean wasHost = HostServer.getInstance().isRunning();
        onGameThread(() -> {
            if (!wasHost) {
                HostServer.getInstance().start(MamoBallGame.remotePlayer.getId());
            }
        });

        for (MapType type : MapType.values()) {
            final StadiumSettings settings = MapUtils.getMap(type);
            BallAreaSettings ballArea = settings.getBallAreaSettings();
            assertTrue(ballArea.getHorizontalMargin() * 2 + ballArea.getWidth() <= settings.getPlayerAreaSettings().getWidth());
            assertTrue(ballArea.getVerticalMargin() * 2 + ballArea.getHeight() <= settings.getPlayerAreaSettings().getHeight());
            assertEquals(2, settings.getGoalProperty().getGoalLine().size());

            final boolean right = type.ordinal() % 2 == 0;
            GoalLine target = null;
            for (GoalLine goal : settings.getGoalProperty().getGoalLine()) {
                if ((goal.getTeam() == 1) != right) {
                    target = goal;
                }
            }
            final float goalX = target.getX1();
            final float goalY = (target.getY1() + target.getY2()) / 2;

            final Room room = new Room();
            room.setGameState(GameState.START);
            MamoBallGame.room = room;
            final HostGameStage[] stage = new HostGameStage[1];
            onGameThread(() -> stage[0] = new HostGameStage(settings));
            await(() -> room.getMatchState() == MatchState.SANTRA);

            onGameThread(() -> {
                stage[0].ballActor.setTransform(goalX + (right ? -1 : 1), goalY);
                stage[0].ballActor.setLinearVelocity(right ? 6 : -6, 0);
            });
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
}
