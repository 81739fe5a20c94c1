package com.belrevan.ball.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;

public class SelectBox extends com.badlogic.gdx.scenes.scene2d.ui.SelectBox {
	public SelectBox() {
		// super builds its dropdown from the scroll and list styles given here. setStyle below keeps
		// the font, color and scroll style, and the dropdown list uses the fonts and colors set there.
		super(new SelectBoxStyle(Font.REGULAR_MEDIUM, Colors.WHITE, null, new ScrollPane.ScrollPaneStyle(),
				new List.ListStyle(Font.REGULAR_MEDIUM, Colors.WHITE, Colors.BLUE, UI.getRectangle(Colors.ORANGE))));
		SelectBoxStyle listStyle = new SelectBoxStyle(getStyle());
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
