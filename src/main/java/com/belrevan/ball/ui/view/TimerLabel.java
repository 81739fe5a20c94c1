/*
 * A mm : ss stopwatch label driven by a libGDX Timer task that adds one second per tick and
 * reports each tick to an optional callback. During the minute before mOvertimeMinute, the text
 * flashes between the normal and flashed colors, stepped once per draw. From mOvertimeMinute on,
 * it stays in the flashed color and onTimerOvertime fires once. start resets and runs, pause
 * cancels without clearing, resume continues from the current count, and stop cancels and resets.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;

public class TimerLabel extends Label {
	private final int ANIMATION_STEP_COUNT = 25;
	
	private Color mNormalTextColor = Colors.WHITE;
	private Color mFlashedTextColor = Colors.RED;
	/**
	 * The current color is a copy, since draw changes its channels in place and must not alter the
	 * shared color constants. reset and setCurrentTimeText replace it with fresh copies for the
	 * same reason.
	 */
	private Color mCurrentTextColor = new Color(mNormalTextColor);
	private float mRedDecrease;
	private float mGreenDecrease;
	private float mBlueDecrease;
	
	private boolean isOvertimed;
	private boolean isFlashStarted;
	private boolean isReverse;
	
	private int mOvertimeMinute = 2;
	private volatile int mCurrentTimeSecond;
	
	private TimerTask mTimerTask;

	private TimerCallback mCallback;

	public interface TimerCallback {
		void onTimerTick(int currentTimeSecond);

		void onTimerOvertime();
	}

	private class TimerTask extends Timer.Task {
		@Override
		public void run() {
			mCurrentTimeSecond++;
			setCurrentTimeText();

			if (mCallback != null) {
				mCallback.onTimerTick(mCurrentTimeSecond);
			}
		}
	}

	public TimerLabel() {
		this("");
	}

	public TimerLabel(String text) {
		this(text, Font.REGULAR_MEDIUM);
	}

	public TimerLabel(String text, BitmapFont font) {
		super(text, font);
		float redDiff = mNormalTextColor.r - mFlashedTextColor.r;
		float greenDiff = mNormalTextColor.g - mFlashedTextColor.g;
		float blueDiff = mNormalTextColor.b - mFlashedTextColor.b;
		
		// Each channel that differs gets one twenty-fifth of the gap as its step. Channels that
		// match keep a step of 0 and never move.
		if (redDiff != 0)
			mRedDecrease = redDiff / ANIMATION_STEP_COUNT;
		if (greenDiff != 0)
			mGreenDecrease = greenDiff / ANIMATION_STEP_COUNT;
		if (blueDiff != 0)
			mBlueDecrease = blueDiff / ANIMATION_STEP_COUNT;

		setTextColor(mCurrentTextColor);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Each draw moves one step, so a full fade to the flashed color and back takes about 50
		// frames. Because the checks are chained with else-if, the first moving channel that
		// reaches its target decides when the direction flips.
		if (isFlashStarted) {
			if (isReverse) {
				mCurrentTextColor.r += mRedDecrease;
				mCurrentTextColor.g += mGreenDecrease;
				mCurrentTextColor.b += mBlueDecrease;
				
				if (mRedDecrease != 0 && mCurrentTextColor.r >= mNormalTextColor.r) {
					isReverse = false;
				} else if (mGreenDecrease != 0 && mCurrentTextColor.g >= mNormalTextColor.g) {
					isReverse = false;
				} else if (mBlueDecrease != 0 && mCurrentTextColor.b >= mNormalTextColor.b) {
					isReverse = false;
				}
			} else {
				mCurrentTextColor.r -= mRedDecrease;
				mCurrentTextColor.g -= mGreenDecrease;
				mCurrentTextColor.b -= mBlueDecrease;
				
				if (mRedDecrease != 0 && mCurrentTextColor.r <= mFlashedTextColor.r) {
					isReverse = true;
				} else if (mGreenDecrease != 0 && mCurrentTextColor.g <= mFlashedTextColor.g) {
					isReverse = true;
				} else if (mBlueDecrease != 0 && mCurrentTextColor.b <= mFlashedTextColor.b) {
					isReverse = true;
				}
			}
		}
		setTextColor(mCurrentTextColor);
		super.draw(batch, parentAlpha);
	}

	public void setOnTimerOvertimeListener(TimerCallback listener) {
		mCallback = listener;
	}

	public void start() {
		reset();
		resume();
	}

	public void pause() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	public void stop() {
		pause();
		reset();
	}

	public void resume() {
		// Any running task is cancelled before the new one is scheduled, so repeated resume calls
		// never leave two tasks counting.
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new TimerTask();
		// The first increment comes a second later, so start and resume do not count ahead.
		Timer.schedule(mTimerTask, 1f, 1f, Integer.MAX_VALUE);
	}

	public void setOvertimeMinute(int minute) {
		this.mOvertimeMinute = minute;
		setCurrentTimeText();
	}

	public void reset() {
		isOvertimed = false;
		mCurrentTimeSecond = 0;
		isFlashStarted = false;
		mCurrentTextColor = new Color(mNormalTextColor);
		setText("00 : 00");
	}

	public boolean isOvertimed() {
		return isOvertimed;
	}

	public void setCurrentTime(int timerSecond) {
		// reset clears isOvertimed, so jumping to a time past the limit fires onTimerOvertime
		// again on the next text update.
		reset();
		mCurrentTimeSecond = timerSecond;
		setCurrentTimeText();
		if (mCallback != null) {
			mCallback.onTimerTick(mCurrentTimeSecond);
		}
	}

	public int getCurrentTimerSecond() {
		return mCurrentTimeSecond;
	}

	private void setCurrentTimeText() {
		// The time is split into zero-padded parts, for example 125 seconds gives minute 2 and
		// second 5, shown as "02 : 05".
		int minute = mCurrentTimeSecond / 60;

		String minuteStr = "" + minute;
		String secondStr = "" + (mCurrentTimeSecond - (minute * 60));

		if (minuteStr.length() == 1) {
			minuteStr = "0" + minuteStr;
		}

		if (secondStr.length() == 1) {
			secondStr = "0" + secondStr;
		}

		setText(minuteStr + " : " + secondStr);

		// Minute is reached overtime
		if (minute >= mOvertimeMinute) {
			// The isOvertimed guard makes the callback fire only on the first update past the
			// limit. With the default of 2, that is the update at 120 seconds.
			if (mCallback != null && isOvertimed == false) {
				mCallback.onTimerOvertime();
			}

			isOvertimed = true;
			isFlashStarted = false;
			mCurrentTextColor = new Color(mFlashedTextColor);
		} else if (minute == mOvertimeMinute - 1) {
			isOvertimed = false;
			isFlashStarted = true;
		} else {
			isOvertimed = false;
			isFlashStarted = false;
			mCurrentTextColor = new Color(mNormalTextColor);
		}
	}
}
