/*
 * Keeps the control pad's touch input in step with the local player's team and the room's game
 * state. Team changes and game-state updates reach it through onHostClientReceive. The inherited
 * isEnabled flag records whether the player may play at all, apart from touch, so a resume only
 * turns touch back on for a player who is not a spectator.
 */
package com.belrevan.ball.ui.stage;

import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.response.GameStateResponse;
import com.belrevan.ball.socket.host.response.TeamChangeResponse;

public class UserControlpadStage extends BaseControlPadStage {

	public UserControlpadStage() {
		super();
		
		GameState gameState = MamoBallGame.room.getGameState();
		// A room already past the stopped state is applied at once, so a pad created mid-match
		// starts paused or resumed to match the room.
		if (gameState != GameState.STOP) {
			gameStateChanged(gameState);
		}
	}

	@Override
	public void show() {
		
		if (MamoBallGame.player.isSpecTeam()) 
			setEnabled(false);
		
		
	}
	
	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		super.onHostClientReceive(method, data);
		
		if (method == Method.TEAM_CHANGE) {
			TeamChangeResponse response = (TeamChangeResponse) data;
			teamChanged(response.getPlayer());
		} else if (method == Method.UPDATE_GAME_STATE) {
			GameStateResponse response = (GameStateResponse) data;
			gameStateChanged(response.getState());
		} 
	}
	

	private void teamChanged(Player player) {
		// Only the local player's own team change matters; changes for other players are ignored
		// here.
		if (player.isCurrentPlayer()) {
			if (player.getTeam() == Team.SPEC) {
				setEnabled(false); 
			} else {
				setEnabled(true);
			}
		}
	}
	
	private void setEnabled(boolean enabled) {
		isEnabled = enabled;
		// While paused, touch stays off until RESUME.
		setTouchEnabled(enabled && MamoBallGame.room.getGameState() != GameState.PAUSE);
	}
	
	/**
	 * A pause also resets the touchpad, so no direction stays held while input is off.
	 */
	private void gameStateChanged(GameState state) {
		if (state == GameState.PAUSE) {
			setTouchEnabled(false);
			touchpad.reset();
		} else if (state == GameState.RESUME && isEnabled) {
			setTouchEnabled(true);
		}
	}
}
