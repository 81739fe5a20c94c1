/*
 * A centered, large, bold label that shows a player's avatar text and follows that player's actor
 * on screen.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.constant.Font;

public class PlayerAvatarLabel extends Label {
	private PlayerActor mPlayerActor;
	
	public PlayerAvatarLabel(PlayerActor playerActor) {
		mPlayerActor = playerActor;
		setAlignment(Align.center);
		setText(playerActor.getPlayer().getAvatar());
		setFontSize(Font.FontSize.VERY_LARGE);
		setFontStyle(Font.FontStyle.BOLD);
	}

	@Override
	public void act(float delta) {
		// Each frame the label is moved to the actor's current screen coordinates, so it tracks
		// the actor as it moves.
		super.act(delta);
		Vector3 coor = mPlayerActor.getScreenCoor();
		setPosition(coor.x , coor.y );
	}
	
	public int getPlayerId() {
		return mPlayerActor.getPlayer().getId();
	}
	
	public boolean isCurrentPlayer() {
		return mPlayerActor.getPlayer().isCurrentPlayer();
	}
	
	public void setAvatar(String avatar) {
		// The avatar is written to the player model as well as shown, so both hold the same value.
		mPlayerActor.getPlayer().setAvatar(avatar);
		setText(avatar);
	}
}
