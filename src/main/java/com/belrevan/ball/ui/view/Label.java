/*
 * Extends the scene2d label to remember its font's style and size, so either can be changed alone.
 * setFontStyle and setFontSize combine the new value with the stored other one, look up the
 * BitmapFont through Font, and apply it with setFont. Scaling the actor also scales the text.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;

public class Label extends com.badlogic.gdx.scenes.scene2d.ui.Label {
	
	/**
	 * At field initialization the super constructor has already run, so this is the LabelStyle
	 * built in the three-argument constructor. setBackground and setTextColor change that object
	 * without calling setStyle.
	 */
	private LabelStyle mStyle = getStyle();
	private Font.FontStyle mFontStyle;
	private Font.FontSize mFontSize;
	private BitmapFont mFont;
	
	public Label() {
		this("");
	}
	
	public Label(boolean wrap){
		this("");
		setWrap(wrap);
	}
	
	public Label(String text) {
		this(text, Font.REGULAR_MEDIUM);
	}
	
	public Label(String text, BitmapFont font) {
		this(text, font, Colors.WHITE);
	}
	
	public Label(String text, BitmapFont font, Color color) {
		super(text, new LabelStyle(font, color));
		mFont = font;
		mFontStyle = Font.getFontStyle(font);
		mFontSize = Font.getFontSize(font);
	}
	
	
	/**
	 * Forwards the same factors to the font scale, so the drawn text follows the actor's scale.
	 */
	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		setFontScale(scaleX, scaleY);
	}
	
	/**
	 * Updates the shared style and re-derives both style and size from the new font before
	 * reapplying it.
	 */
	public void setFont(BitmapFont font) {
		mStyle.font = font;
		mFontStyle = Font.getFontStyle(font);
		mFontSize = Font.getFontSize(font);
		setStyle(mStyle);
	}
	
	public void setFontStyle(Font.FontStyle style) {
		mFontStyle = style;
		setFont(Font.getFontByStyleAndSize(mFontStyle, mFontSize));
	}
	
	public void setFontSize(Font.FontSize size) {
		mFontSize = size;
		setFont(Font.getFontByStyleAndSize(mFontStyle, mFontSize));
	}
	
	public void setBackground(Drawable background) {
		mStyle.background = background;
	}
	
	public void setTextColor(Color color) {
		mStyle.fontColor = color;
	}
	
	public Color getTextColor() {
		return mStyle.fontColor;
	}
}
