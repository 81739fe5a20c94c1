package com.belrevan.ball.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;

public class SelectBox extends com.badlogic.gdx.scenes.scene2d.ui.SelectBox {
	public SelectBox() {
		// The style given to super is replaced by setStyle below. The dropdown list uses the fonts
		// and colors set there.
		super(new SelectBoxStyle(Font.REGULAR_MEDIUM, Colors.WHITE, null, null, null));
		SelectBoxStyle listStyle = new SelectBoxStyle();
		listStyle.listStyle = new List.ListStyle();
		listStyle.listStyle.font = Font.REGULAR_MEDIUM;
		listStyle.listStyle.fontColorSelected = Colors.WHITE;
		listStyle.listStyle.fontColorUnselected = Colors.BLUE;
		listStyle.listStyle.selection = UI.getRectangle(Colors.ORANGE);
		listStyle.listStyle.background = UI.getRectangle(Colors.BLACK);
		setStyle(listStyle);
	}

	/**
	 * Fixed preferred size, whatever the items are.
	 */
	@Override
	public float getPrefWidth() {
		return UI.px(300);
	}
	
	@Override
	public float getPrefHeight() {
		return UI.px(100);
	}
}
