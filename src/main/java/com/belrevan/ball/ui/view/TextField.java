/*
 * A text field styled from UI drawables whose background, text color and cursor can be changed
 * later. The setters change the stored style object in place and do not call setStyle again.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;

public class TextField extends com.badlogic.gdx.scenes.scene2d.ui.TextField {
	private TextFieldStyle mStyle;

	public TextField() {
		super("",
				new TextFieldStyle(Font.REGULAR_MEDIUM, Colors.WHITE, null,
						null, null));

		Drawable backgroundDrawable = UI.TEXTFIELD_BACKGROUND;
		Drawable cursorDrawable = UI.TEXTFIELD_CURSOR;
		Drawable selectionDrawable = UI.TEXTFIELD_SELECTION;

		mStyle = new TextFieldStyle(Font.REGULAR_MEDIUM, Colors.WHITE,
				cursorDrawable, selectionDrawable, backgroundDrawable);

		setStyle(mStyle);
	}

	public void setBackground(Drawable drawable) {
		mStyle.background = drawable;
	}

	public void setTextColor(Color color) {
		mStyle.fontColor = color;
		// The cursor is rebuilt with UI.getRectangle in the new color, so it always matches the
		// text color.
		mStyle.cursor = UI.getRectangle(color, UI.px(2), 1);
	}
}
