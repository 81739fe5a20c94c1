/*
 * A horizontal bar that draws a full-width background texture with a knob texture over it,
 * starting from the left edge. setProgress clamps the value and turns it into a target knob width.
 * act eases the drawn width toward that target each frame, unless smooth is false, in which case
 * it jumps there at once.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.belrevan.ball.ui.utility.UI;

public class ProgressBar extends Widget {
	private final int KNOB_ACCELERATION = 20;

	private int mMaxProgress;
	private float mProgress;

	private float mKnobDiff;
	private float mKnobTargetWidth;
	private float mKnobCurrentWidth;

	private Texture mBgTexture;
	private Texture mKnobTexture;

	private final int DEFAULT_MAX_PROGRESS = 100;
	private final int DEFAULT_WIDTH = UI.px(300);
	private final int DEFAULT_HEIGHT = UI.px(5);

	private float mPrefWidth;
	private float mPrefHeight;

	public ProgressBar() {
		mBgTexture = UI.PROGRESS_BAR_BACKGROUND;
		mKnobTexture = UI.PROGRESS_BAR_KNOB;
		mMaxProgress = DEFAULT_MAX_PROGRESS;
		mPrefWidth = DEFAULT_WIDTH;
		mPrefHeight = DEFAULT_HEIGHT;
	}

	public ProgressBar(int max) {
		mBgTexture = UI.PROGRESS_BAR_BACKGROUND;
		mKnobTexture = UI.PROGRESS_BAR_KNOB;
		mMaxProgress = DEFAULT_MAX_PROGRESS;
		mPrefWidth = DEFAULT_WIDTH;
		mPrefHeight = DEFAULT_HEIGHT;

		mMaxProgress = max;
	}

	@Override
	public float getPrefWidth() {
		return mPrefWidth;
	}

	@Override
	public float getPrefHeight() {
		return mPrefHeight;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// The gap is measured before the step, so each frame closes one twentieth of it. For
		// example, from 0 toward 200 the width goes to 10, then 19.5. Once the gap measured at the
		// start of a frame is under 1, the width snaps to the target.
		mKnobDiff = Math.abs(mKnobTargetWidth - mKnobCurrentWidth);

		if (mKnobCurrentWidth < mKnobTargetWidth) {
			mKnobCurrentWidth += (mKnobDiff / KNOB_ACCELERATION);
		} else if (mKnobCurrentWidth > mKnobTargetWidth) {
			mKnobCurrentWidth -= (mKnobDiff / KNOB_ACCELERATION);
		}

		if (mKnobDiff < 1) {
			mKnobCurrentWidth = mKnobTargetWidth;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		batch.draw(mBgTexture, getX(), getY(), getWidth(), getHeight());
		batch.draw(mKnobTexture, getX(), getY(), mKnobCurrentWidth, getHeight());
	}

	public void setProgress(int val) {
		setProgress(val, true);
	}

	public void setProgress(int val, boolean smooth) {
		if (val > mMaxProgress) {
			// Out-of-range values are clamped to the range 0 to mMaxProgress.
			val = mMaxProgress;
		} else if (val < 0) {
			val = 0;
		}

		mProgress = val;

		// mProgress is a float, so this is floating-point division. With width 300, max 100 and
		// val 50, the target is 150. The target uses the width at call time, so a later resize or
		// setMaxProgress changes nothing until setProgress is called again.
		mKnobTargetWidth = getWidth() * (mProgress / mMaxProgress);

		if (smooth == false) {
			mKnobCurrentWidth = mKnobTargetWidth;
		}
	}

	public int getProgress() {
		return (int) mProgress;
	}

	public void setMaxProgress(int val) {
		mMaxProgress = val;
	}

	public void setPrefWidth(float val) {
		mPrefWidth = val;
	}

	public void setPrefHeight(float val) {
		mPrefHeight = val;
	}
}
