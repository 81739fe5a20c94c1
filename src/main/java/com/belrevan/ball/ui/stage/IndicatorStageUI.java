package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.BaseStage;
import com.belrevan.ball.enums.Shout;
import com.belrevan.ball.ui.actor.BallActor;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.AfterGoalLabel;
import com.belrevan.ball.ui.view.Label;

/**
 * Base stage for on-field indicators: the ball actor, the after-goal label and shout messages.
 */
public abstract class IndicatorStageUI extends BaseStage {

	protected BallActor mBallActor;

	/**
	 * Label shown on game screen after a goal.
	 */
	protected AfterGoalLabel mAfterGoalLabel;

	public IndicatorStageUI() {
		mAfterGoalLabel = new AfterGoalLabel();
		addActor(mAfterGoalLabel);
	}

	/**
	 * Show shout message above a given position.
	 * 
	 * @param shout
	 *            shout to show
	 * @param coor
	 *            position of the shout
	 */
	protected void showShout(final Shout shout, final Vector3 coor) {

		final Label lbl = new Label(shout.getMessage());
		lbl.setAlignment(Align.center);
		// Centred on coor.x and placed two label heights above coor.y. For example, a label 80
		// wide at x 300 starts at 260.
		lbl.setPosition(coor.x - lbl.getWidth() / 2, coor.y + lbl.getHeight() * 2);

		if (shout == Shout.PASS)
			lbl.setColor(Colors.SHOUT_PASS_COLOR);
		else if (shout == Shout.GOAL)
			lbl.setColor(Colors.SHOUT_GOAL_COLOR);
		else if (shout == Shout.SHIT)
			lbl.setColor(Colors.SHOUT_SHIT_COLOR);
		// Removes the label once the fade ends. Returning true finishes the action, so it runs
		// once.
		Action animCompleteAction = new Action() {

			@Override
			public boolean act(float delta) {
				lbl.remove();
				return true;
			}
		};
		/**
		 * Set fade out animation for shout message
		 */
		Action fadeOutAnimation = Actions.alpha(0f, 1f);
		/**
		 * Set scale up animation for shout message
		 */
		Action scaleAnimation = Actions.scaleTo(2, 2, 1f);
		/**
		 * Move up shout message a few pixels up
		 */
		Action moveAnimation = Actions.moveBy(0, UI.px(100), 1f);
		// The scale and move run at the same time as the fade, each over 1 second. The sequence
		// makes sure removal happens only after the fade.
		lbl.addAction(scaleAnimation);
		lbl.addAction(moveAnimation);

		/**
		 * Run fade out animation and run completed callback
		 */
		lbl.addAction(Actions.sequence(fadeOutAnimation, animCompleteAction));
		addActor(lbl);
	}
}
