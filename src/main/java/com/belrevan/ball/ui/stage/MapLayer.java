/*
 * Builds the static pitch for a game stage from StadiumSettings and owns the physics-backed actors
 * that make it up. The constructor creates the ball, both play areas, one goal actor per
 * configured goal line, the midfield and the border lines, and adds them in drawing order. The
 * same actors are then switched together by setBodiesPhysicsActive and released in dispose.
 */
package com.belrevan.ball.ui.stage;

import com.belrevan.ball.stadium.GoalLine;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.actor.BallActor;
import com.belrevan.ball.ui.actor.BallAreaActor;
import com.belrevan.ball.ui.actor.BorderLineActor;
import com.belrevan.ball.ui.actor.GoalActor;
import com.belrevan.ball.ui.actor.MidFieldActor;
import com.belrevan.ball.ui.actor.PlayerAreaActor;

import java.util.ArrayList;
import java.util.List;

public abstract class MapLayer extends BaseGameStage {

    private StadiumSettings mStadiumSettings;

    protected List<GoalActor> mGoalActorList;

    protected PlayerAreaActor mPlayerArea;
    protected BallAreaActor mBallArea;

    protected MidFieldActor midFieldActor;

    private BorderLineActor mBorderLines;

    public MapLayer(StadiumSettings stadiumSettings) {
        super(stadiumSettings);
        mStadiumSettings = stadiumSettings;

        // world, mCamera, the player-area size and ballActor come from BaseGameStage. The ball
        // starts at the centre of the player area; for an area 800 wide and 400 high it would
        // start at (400, 200).
        ballActor = new BallActor(world,
                mCamera,
                mPlayerAreaWidth / 2.0F,
                mPlayerAreaHeight / 2.0F,
                this,
                mStadiumSettings.getBallProperty());

        // The list is sized to the number of goal lines, which the loop below fills one for one.
        mGoalActorList = new ArrayList<GoalActor>(mStadiumSettings.getGoalProperty().getGoalLine().size());

        mPlayerArea = new PlayerAreaActor(world, mStadiumSettings);
        mBallArea = new BallAreaActor(world, mStadiumSettings);

        midFieldActor = new MidFieldActor(world, mStadiumSettings);

        // scene2d draws children in the order they are added, so the areas are drawn first and the
        // ball, added last, is drawn over goals, midfield and borders.
        addActor(mPlayerArea);
        addActor(mBallArea);

        for (GoalLine goalLine : mStadiumSettings.getGoalProperty().getGoalLine()) {
            GoalActor ga = new GoalActor(world, goalLine, mStadiumSettings);
            mGoalActorList.add(ga);
            addActor(ga);
        }

        addActor(midFieldActor);

        mBorderLines = new BorderLineActor(world, mStadiumSettings.getPlayerForbiddenZoneLine());
        addActor(mBorderLines);

        addActor(ballActor);
    }

    /**
     * The parent stage is disposed first, and then each pitch actor this layer created is disposed
     * in turn.
     */
    @Override
    public void dispose() {
        super.dispose();
        mPlayerArea.dispose();
        mBallArea.dispose();
        for (GoalActor goalActor : mGoalActorList) {
            goalActor.dispose();
        }
        mBorderLines.dispose();
    }

    /**
     * Turns physics on or off for the areas, every goal and the midfield, then lets the parent
     * class handle its own bodies.
     */
    @Override
    protected void setBodiesPhysicsActive(boolean flag) {

        mPlayerArea.setPhysicsActive(flag);
        mBallArea.setPhysicsActive(flag);

        for (GoalActor goalLine : mGoalActorList) {
            goalLine.setPhysicsActive(flag);
        }

        midFieldActor.setPhysicsActive(flag);

        super.setBodiesPhysicsActive(flag);
    }

    /**
     * Changes only each goal actor's goal-line flag and leaves its physics state as it is, so
     * goals can stop counting while bodies stay active.
     */
    protected void setGoalLinesEnabled(boolean enabled) {
        for (GoalActor goalLine : mGoalActorList) {
            goalLine.setGoalLineEnabled(enabled);
        }
    }
}
