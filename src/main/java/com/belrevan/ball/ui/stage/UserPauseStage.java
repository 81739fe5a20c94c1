/*
 * The pause overlay for a non-host player hides the resume button and answers only the show-lobby
 * button, by sending SHOW_LOBBY.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.enums.Event;

public class UserPauseStage extends PauseStageUI {

	public UserPauseStage() {
		btnResume.setVisible(false);
	}
	
	@Override
	public void clicked(Actor actor) {
		if (actor == btnShowLobby) {
			sendEvent(Event.SHOW_LOBBY);
		}
	}
}
