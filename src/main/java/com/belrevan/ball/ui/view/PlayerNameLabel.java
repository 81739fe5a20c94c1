/*
 * A bold label that shows a player's nickname and follows that player's actor every frame.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;

public class PlayerNameLabel extends Label {
	private PlayerActor mPlayerActor;
	
	public PlayerNameLabel(PlayerActor playerActor) {
		mPlayerActor = playerActor;
		setAlignment(Align.center);
		setText(playerActor.getPlayer().getNickname());
		setFontStyle(Font.FontStyle.BOLD);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		Vector3 coor = mPlayerActor.getScreenCoor();
		// Subtracting half the width centers the text on the actor's x, and UI.px(90) places it
		// below the actor's screen point.
		setPosition(coor.x - getWidth() / 2, coor.y - UI.px(90));
	}
}
