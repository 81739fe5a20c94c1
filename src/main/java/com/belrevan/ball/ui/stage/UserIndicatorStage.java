/*
 * Shows per-player indicators over the game: shouts, avatar updates, the after-goal label and
 * player list refreshes. Host messages and local UI events are both dispatched here after the base
 * class has handled them. A shout chosen locally is sent to the host and shown for the local
 * player at once, while a shout from the host is shown for its sender. Player actors are looked up
 * on the game stage's playerActorList, so screen positions come from that stage.
 */
package com.belrevan.ball.ui.stage;

import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Shout;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.SRQ;
import com.belrevan.ball.socket.host.response.ARS;
import com.belrevan.ball.socket.host.response.MatchStateResponse;
import com.belrevan.ball.socket.host.response.SRS;
import com.belrevan.ball.ui.actor.PlayerActor;

public class UserIndicatorStage extends BaseIndicatorStage {
	
	public UserIndicatorStage() { 
		super();
	}
	
	
	// ----------------------------------------------------------------------------------------
	// >>> Event Handling Methods
	// ----------------------------------------------------------------------------------------
	
	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		super.onHostClientReceive(method, data);
		
		if (method == Method.SEND_SHOUT_TO_CLIENT) {
			SRS res = (SRS) data;
			showPlayerShout(res.getShout(), res.getSenderId());
		} else if (method == Method.SEND_AVATAR_TO_CLIENT) {
			ARS res = (ARS) data;
			updatePlayerAvatar(res.getPlayerId(), res.getAvatar());
		} else if (method == Method.UPDATE_MATCH_STATE) {
			MatchStateResponse response = (MatchStateResponse) data;
			MatchState state = response.getState();
			
			if (state == MatchState.GOAL || state == MatchState.VICTORY || state == MatchState.OVERTIME) {
				// Goal, victory and overtime all start the after-goal animation, which receives
				// the state itself.
				mAfterGoalLabel.startAnimation(state);
			}
		} else if (method == Method.PLAYER_LEAVED || method == Method.TEAM_CHANGE || method == Method.KICK_PLAYER) {
			// Leaving, team changes, kicks from the room and the game stage's
			// PLAYER_ACTORS_RECREATED event all refresh the player list.
			playerListChanged();
		}
	}
	
	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);
		
		if (event == Event.PASS_LABEL_CLICKED) {
			shout(Shout.PASS);
		} else if (event == Event.GOAL_LABEL_CLICKED) {
			shout(Shout.GOAL);
		} else if (event == Event.SHIT_LABEL_CLICKED) {
			shout(Shout.SHIT);
		} else if (event == Event.PLAYER_ACTORS_RECREATED) {
			playerListChanged();
		}
	}
	
	// ----------------------------------------------------------------------------------------
	// >>> Shout Methods
	// ----------------------------------------------------------------------------------------
	
	private void shout(Shout shout) {
		SRQ req = new SRQ();
		req.setShout(shout);
		sendData(req);
		
		// Shown right away with the local player's id, as well as sent to the host.
		showPlayerShout(shout, MamoBallGame.player.getId());
	}
	
	private void showPlayerShout(Shout shout, int playerId) {
		// The loop does not stop at the first match, so each actor with that id shows the shout at
		// its screen position; an id with no actor shows nothing.
		for (PlayerActor actor: mGameStage.playerActorList) {
			if (actor.getPlayerId() == playerId) {
				showShout(shout, actor.getScreenCoor());
			}
		}
	}
}
