/*
 * Keeps the host's on-screen control pad usable only while the local player is on a playing team
 * and the game is not paused. It follows the player's own team changes and the game-state changes.
 */
package com.belrevan.ball.ui.stage;

import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;

public class HostControlpadStage extends BaseControlPadStage {
	
	/**
	 * Whether the local player may use the pad, kept apart from touch so that RESUME restores
	 * touch only for non-spectators.
	 */
	private boolean isEnabled=true;

	@Override
	public void show() {

		if (MamoBallGame.player.isSpecTeam()) {
			setEnabled(false);
		}
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);

		if (event == Event.TEAM_CHANGED) {
			Player p = (Player) data;
			teamChanged(p);
		} else if (event == Event.GAME_STATE_CHANGED) {
			gameStateChanged((GameState) data);
		}
	}

	// //////////////////////////
	// ////Listener
	// /// End
	// /////////////////////////

	private void teamChanged(Player player) {
		// Only team changes of the local player matter here; SPEC turns the pad off and any other
		// team turns it on.
		if (player.isCurrentPlayer()) {
			if (player.getTeam() == Team.SPEC) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		}
	}
	
	private void setEnabled(boolean enabled){
		isEnabled=enabled;
		// While paused, touch stays off until RESUME.
		setTouchEnabled(enabled && MamoBallGame.room.getGameState() != GameState.PAUSE);
	}

	private void gameStateChanged(GameState state) {
		// PAUSE turns touch off and resets the touchpad. RESUME turns touch back on only when
		// isEnabled is set.
		if (state == GameState.PAUSE) {
			setTouchEnabled(false);
			touchpad.reset();
		} else if (state == GameState.RESUME && isEnabled) {
			setTouchEnabled(true);
		}
	}

}
