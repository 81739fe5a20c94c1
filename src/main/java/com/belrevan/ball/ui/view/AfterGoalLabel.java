/*
 * Shows a two-part banner that slides in from both sides to the screen center, holds, then slides
 * out while fading, after a goal or when time is up. startAnimation stores the MatchState and
 * picks a chain: OVERTIME plays the time-is-up pair and then the victory pair; VICTORY plays the
 * team's score pair and then its victory pair; any other state plays only the score pair. Every
 * step goes through startSlideAnimation, which attaches action sequences to the two images. The
 * last slide in each chain waits one more second and then calls the listener. Nothing moves until
 * a stage calls act on this group.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.ui.utility.UI;

public class AfterGoalLabel extends Group {
	
	/**
	 * The center is read from Gdx.graphics once, when the object is built, and every position
	 * below is measured from it.
	 */
	private int mScreenCenterX = Gdx.graphics.getWidth() / 2;
	private int mScreenCenterY = Gdx.graphics.getHeight() / 2;
	
	private OnAfterGoalAnimationEndListener mOnAfterGoalAnimationEndListener;
	
	/**
	 * Shared end-of-chain action. It calls the listener if one is set, and returns true so the
	 * sequence treats it as finished after one act.
	 */
	private Action mAllAnimationsCompleteCallback = new Action() {
		@Override
		public boolean act(float delta) {
			if(mOnAfterGoalAnimationEndListener != null){
				mOnAfterGoalAnimationEndListener.onAfterGoalAnimationEnd();
			}
			return true;
		}
	};
	
	/**
	 * Set by startAnimation and read again later by the chained callbacks, so
	 * startVictoryAnimation uses the team of the most recent call.
	 */
	private MatchState mMatchState;
	
	/**
	 * Each message has two images: index 0 is placed above the center line and index 1 below it.
	 */
	private Image imgBlueScores0 = new Image(UI.BLUE_SCORES_0);
	private Image imgBlueScores1 = new Image(UI.BLUE_SCORES_1);
	
	private Image imgRedScores0 = new Image(UI.RED_SCORES_0);
	private Image imgRedScores1 =  new Image(UI.RED_SCORES_1);
	
	private Image imgBlueVictory0 = new Image(UI.BLUE_VICTORY_0);
	private Image imgBlueVictory1 = new Image(UI.BLUE_VICTORY_1);
	
	private Image imgRedVictory0 = new Image(UI.RED_VICTORY_0);
	private Image imgRedVictory1 = new Image(UI.RED_VICTORY_1);
	
	private Image imgTimeIsUp0 = new Image(UI.TIME_IS_UP_0);
	private Image imgTimeIsUp1 = new Image(UI.TIME_IS_UP_1);
	
	public AfterGoalLabel() {
		// Image 0's bottom sits half its height above center, and image 1's top sits exactly at
		// center. Example: center 360 and height 100 put image 0 at y=410 and image 1 at y=260.
		imgBlueScores0.setY(mScreenCenterY + imgBlueScores0.getHeight() / 2);
		imgBlueScores1.setY(mScreenCenterY - imgBlueScores1.getHeight());    
		imgRedScores0.setY(mScreenCenterY + imgRedScores0.getHeight() / 2);
		imgRedScores1.setY(mScreenCenterY - imgRedScores1.getHeight());
		imgBlueVictory0.setY(mScreenCenterY + imgBlueVictory0.getHeight() / 2);
		imgBlueVictory1.setY(mScreenCenterY - imgBlueVictory1.getHeight());
		imgRedVictory0.setY(mScreenCenterY + imgRedVictory0.getHeight() / 2);
		imgRedVictory1.setY(mScreenCenterY - imgRedVictory1.getHeight());
		imgTimeIsUp0.setY(mScreenCenterY + imgTimeIsUp0.getHeight() / 2);
		imgTimeIsUp1.setY(mScreenCenterY - imgTimeIsUp1.getHeight());
		
		// An alpha action with no duration sets alpha to 0 on its first act, so the images stay
		// hidden until a slide fades them in.
		imgBlueScores0.addAction(Actions.alpha(0));
		imgBlueScores1.addAction(Actions.alpha(0));
		imgRedScores0.addAction(Actions.alpha(0));
		imgRedScores1.addAction(Actions.alpha(0));
		imgBlueVictory0.addAction(Actions.alpha(0));
		imgBlueVictory1.addAction(Actions.alpha(0));
		imgRedVictory0.addAction(Actions.alpha(0));
		imgRedVictory1.addAction(Actions.alpha(0));
		imgTimeIsUp0.addAction(Actions.alpha(0));
		imgTimeIsUp1.addAction(Actions.alpha(0));
		
		addActor(imgBlueScores0);
		addActor(imgBlueScores1);
		addActor(imgRedScores0);
		addActor(imgRedScores1);
		addActor(imgBlueVictory0);
		addActor(imgBlueVictory1);
		addActor(imgRedVictory0);
		addActor(imgRedVictory1);
		addActor(imgTimeIsUp0);
		addActor(imgTimeIsUp1);
	}
	
	public void setAnimationListener(OnAfterGoalAnimationEndListener l){
		mOnAfterGoalAnimationEndListener = l;
	}
	
	/**
	 * OVERTIME is the only state sent to the time-is-up chain.
	 */
	public void startAnimation(MatchState matchState) {
		this.mMatchState = matchState;
		
		if(mMatchState == MatchState.OVERTIME){
			startTimeIsUpAnimation();
		}
		else{
			startScoreAnimation();
		}
		
	}
	
	/**
	 * For VICTORY, the score slide ends with a continuation that starts the victory slide, so only
	 * the victory slide fires the listener. For other states, the score slide passes null and ends
	 * with the listener itself.
	 */
	private void startScoreAnimation() {
		Team team = mMatchState.getTeam();
		boolean isVictory = (mMatchState == MatchState.VICTORY);
		
		if(isVictory){
			Action animationCompleteCallback = new Action() {
				@Override
				public boolean act(float delta) {
					startVictoryAnimation();
					return true;
				}
			};
			
			if(team == Team.RED) {
				startSlideAnimation(imgRedScores0, imgRedScores1, animationCompleteCallback);
			}
			else {
				startSlideAnimation(imgBlueScores0, imgBlueScores1, animationCompleteCallback);
			}
		}
		else {
			if(team == Team.RED){
				startSlideAnimation(imgRedScores0, imgRedScores1, null);
			}
			else {
				startSlideAnimation(imgBlueScores0, imgBlueScores1, null);
			}
		}
	}
	
	/**
	 * The time-is-up slide is always followed by the victory slide for mMatchState's team.
	 */
	private void startTimeIsUpAnimation(){
		Action animationCompleteCallback = new Action() {
			@Override
			public boolean act(float delta) {
				startVictoryAnimation();
				return true;
			}
		};
		startSlideAnimation(imgTimeIsUp0, imgTimeIsUp1, animationCompleteCallback);
	}
	
	/**
	 * Passes null, so this slide's chain ends with the delay and the listener.
	 */
	private void startVictoryAnimation() {
		Team team = mMatchState.getTeam();
		
		if(team == Team.RED){
			startSlideAnimation(imgRedVictory0, imgRedVictory1, null);
		}
		else{
			startSlideAnimation(imgBlueVictory0, imgBlueVictory1, null);			
		}
	}
	
	/**
	 * Worked example with center x 640 and width 200: widget0 starts at 240 and widget1 at 1040.
	 * Both move to 540 in 1 s while fading in, hold 0.5 s, then widget0 moves to 1040 and widget1
	 * to 240 in 1 s while fading out, so they cross. Only widget0's sequence carries the callback.
	 * Both sequences use the same durations, so they finish together.
	 */
	private void startSlideAnimation(final Widget widget0, final Widget widget1, Action animationCompleteCallback) {
		widget0.setX(mScreenCenterX - widget0.getWidth() * 2);
		widget1.setX(mScreenCenterX + widget1.getWidth() * 2);
		
		final float ENTER_ANIMATION_TIME = 1f;
		final float CENTER_ANIMATION_TIME = 0.5f;
		final float EXIT_ANIMATION_TIME = 1f;
		final float ALL_ANIMATIONS_COMPLETE_DELAY = 1f;
		
		// The targets keep the current Y, so only X animates.
		MoveToAction enterAnim0 = Actions.moveTo(mScreenCenterX - widget0.getWidth() / 2, widget0.getY(), ENTER_ANIMATION_TIME);
		MoveToAction enterAnim1 = Actions.moveTo(mScreenCenterX - widget1.getWidth() / 2, widget1.getY(), ENTER_ANIMATION_TIME);
		
		AlphaAction fadeInAnim0 = Actions.alpha(1, ENTER_ANIMATION_TIME);
		AlphaAction fadeInAnim1 = Actions.alpha(1, ENTER_ANIMATION_TIME);
		
		Action delayAction0 = Actions.delay(CENTER_ANIMATION_TIME);
		Action delayAction1 = Actions.delay(CENTER_ANIMATION_TIME);
		
		MoveToAction exitAnim0 = Actions.moveTo(mScreenCenterX + widget0.getWidth() * 2, widget0.getY(), EXIT_ANIMATION_TIME);
		MoveToAction exitAnim1 = Actions.moveTo(mScreenCenterX - widget1.getWidth() * 2, widget1.getY(), EXIT_ANIMATION_TIME);
		
		AlphaAction fadeOutAnim0 = Actions.alpha(0, EXIT_ANIMATION_TIME);
		AlphaAction fadeOutAnim1 = Actions.alpha(0, EXIT_ANIMATION_TIME);
		
		enterAnim0.setInterpolation(Interpolation.sineIn);
		enterAnim1.setInterpolation(Interpolation.sineIn);
		fadeInAnim0.setInterpolation(Interpolation.sineIn);
		fadeInAnim1.setInterpolation(Interpolation.sineIn);
		exitAnim0.setInterpolation(Interpolation.sineIn);
		exitAnim1.setInterpolation(Interpolation.sineIn);
		fadeOutAnim0.setInterpolation(Interpolation.sineIn);
		fadeOutAnim1.setInterpolation(Interpolation.sineIn);
		
		ParallelAction enterAnims0 = new ParallelAction(enterAnim0, fadeInAnim0);
		ParallelAction enterAnims1 = new ParallelAction(enterAnim1, fadeInAnim1);
		
		ParallelAction exitAnims0 = new ParallelAction(exitAnim0, fadeOutAnim0);
		ParallelAction exitAnims1 = new ParallelAction(exitAnim1, fadeOutAnim1);
		
		Action allAnimationsCompleteCallbackDelayAction = Actions.delay(ALL_ANIMATIONS_COMPLETE_DELAY);
		
		// A continuation runs right after the exit, with no extra delay, and the listener is not
		// called from this chain.
		if(animationCompleteCallback != null){
			widget0.addAction(Actions.sequence(enterAnims0, delayAction0, exitAnims0, animationCompleteCallback));
			widget1.addAction(Actions.sequence(enterAnims1, delayAction1, exitAnims1));
		}
		else {
			widget0.addAction(Actions.sequence(enterAnims0, delayAction0, exitAnims0, allAnimationsCompleteCallbackDelayAction, mAllAnimationsCompleteCallback));
			widget1.addAction(Actions.sequence(enterAnims1, delayAction1, exitAnims1));
		}
	}
	
	/**
	 * Called once the final slide of the chosen chain has exited and its one-second delay has
	 * passed.
	 */
	public interface OnAfterGoalAnimationEndListener{
		public void onAfterGoalAnimationEnd();
	}
}
