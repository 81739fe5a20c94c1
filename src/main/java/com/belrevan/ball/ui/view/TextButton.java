/*
 * A text button with a fixed preferred size that reports clicks through its own OnClickListener
 * instead of libGDX listeners. Its style is rebuilt from the stored drawables and font whenever
 * validateStyle runs, which happens in the constructor and in setBackground.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;

public class TextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {
	public static interface OnClickListener {
		public void clicked(Actor actor);
	}

	private OnClickListener mClickListener = null;
	private Drawable mUpDrawable = UI.BUTTON_UP_BACKGROUND;
	private Drawable mDownDrawable = UI.BUTTON_DOWN_BACKGROUND;
	private Drawable mDisabledDrawable = UI.BUTTON_DISABLED_BACKGROUND;
	private BitmapFont mFont = Font.REGULAR_MEDIUM;

	private float mPrefWidth = UI.px(250);
	private float mPrefHeight = UI.px(80);

	/**
	 * This field is static, so the click gap is measured across every TextButton. A click on one
	 * button within 250 ms of an accepted click on any other is dropped.
	 */
	private static volatile long sLastClickTime = 0;

	public TextButton(String text) {
		super(text, new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle(null, null, null, Font.REGULAR_MEDIUM));

		validateStyle();

		addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// ignore clicks that follow the previous one within 250 ms
				if ((System.currentTimeMillis() - sLastClickTime) >= 250) {
					// Only accepted clicks update the time. So with clicks at 1000, 1200 and 1300
					// ms, the second is ignored and the third is accepted, since 1300 - 1000 =
					// 300.
					sLastClickTime = System.currentTimeMillis();

					if (mClickListener != null) {
						mClickListener.clicked(actor);
					}
				}
			}
		});
	}

	public TextButton() {
		this("");
	}

	@Override
	public float getPrefWidth() {
		return mPrefWidth;
	}

	@Override
	public float getPrefHeight() {
		return mPrefHeight;
	}

	public void setOnClickListener(OnClickListener listener) {
		mClickListener = listener;
	}

	public void setPrefWidth(float width) {
		mPrefWidth = width;
	}

	public void setPrefHeight(float height) {
		mPrefHeight = height;
	}

	public void setFont(BitmapFont font) {
		// The font is only stored here and takes effect the next time validateStyle runs, for
		// example through setBackground.
		mFont = font;
	}

	public void setBackground(Drawable up, Drawable down) {
		mUpDrawable = up;
		mDownDrawable = down;

		validateStyle();
	}

	private void validateStyle() {
		// The disabled drawable always comes from mDisabledDrawable.
		TextButtonStyle style = new TextButtonStyle(mUpDrawable, mDownDrawable, null, mFont);
		style.disabled = mDisabledDrawable;

		setStyle(style);
	}
}
