package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.socket.host.response.MatchStateResponse;
import com.belrevan.ball.socket.host.response.STRS;
import com.belrevan.ball.ui.view.TimerLabel;

public class HostScoreBoardStage extends ScoreBoardStageUI {

	private TimerLabel.TimerCallback mTimerCallback = new TimerLabel.TimerCallback() {

		@Override
		public void onTimerTick(int currentTimeSecond) {
			// Update current timer in room
			MamoBallGame.room.setCurrentTime(currentTimeSecond);
		}

		@Override
		public void onTimerOvertime() {
			// Get over time indicator
			MamoBallGame.room.setOvertimed(true);
			Team victoryTeam = MamoBallGame.room.getVictoryTeam();
			if (victoryTeam != null) {
				// Pause timer
				lblTimer.pause();

				// Send victory state response
				MatchState matchState = MatchState.OVERTIME;
				// MatchState.OVERTIME is an enum constant. setTeam changes the one shared
				// instance, so every holder of OVERTIME sees this team.
				matchState.setTeam(victoryTeam);
				MamoBallGame.room.setMatchState(matchState);
				MatchStateResponse response = new MatchStateResponse();
				response.setState(matchState);
				response.setTeam(matchState.getTeam());
				sendData(response);

				// Send match state changed event
				sendEvent(Event.MATCH_STATE_CHANGED, matchState);
			}
		}
	};

	public HostScoreBoardStage() {
		// Hide ping label, we dont need it
		lblPing.setVisible(false);

		// Set timer callback listener
		lblTimer.setOnTimerOvertimeListener(mTimerCallback);

		// Set current time and overtime minute
		lblTimer.setCurrentTime(MamoBallGame.room.getCurrentTime());
		lblTimer.setOvertimeMinute(MamoBallGame.room.getOvertimeMinute());
	}

	@Override
	public void dispose() {
		super.dispose();
		// Stops the timer, so its callback no longer writes to the room after dispose.
		lblTimer.stop();
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);
		if (event == Event.MATCH_STATE_CHANGED) {
			matchStateChanged((MatchState) data);
		} else if (event == Event.GAME_STATE_CHANGED) {
			gameStateChanged((GameState) data);
		}
	}

	/**
	 * Manage timers and update score when games state has been changed,
	 * paused-resumed.
	 * 
	 * @param state
	 *            game state
	 */
	private void gameStateChanged(GameState state) {
		if (state == GameState.PAUSE) {
			btnPause.setText("O"); // To resume
			lblTimer.pause();
			setTouchEnabled(false);
		} else if (state == GameState.RESUME) {
			btnPause.setText("II");
			// Resume timer if it was automatically paused when team has scored
			if (MamoBallGame.room.getMatchState() == MatchState.PLAYING)
				lblTimer.resume();
			setTouchEnabled(true);
		}
	}

	/**
	 * Changes timer state when a team has scored, or over time or time of match
	 * has ended.
	 * 
	 * @param matchState
	 *            new match state object
	 */
	private void matchStateChanged(MatchState matchState) {
		// Pause timer and update score text if a team has scored or over time
		// or victory
		if (matchState == MatchState.GOAL || matchState == MatchState.VICTORY
				|| matchState == MatchState.OVERTIME) {
			lblTimer.pause();
			updateScoreText();
			sendTimeAndScoreRequest();
		} else if (matchState == MatchState.PLAYING && MamoBallGame.room.getGameState().isStartOrResume()) {
			lblTimer.resume();
		}
	}

	/**
	 * Updates score text in ui.
	 */
	private void updateScoreText() {
		final int redScore = MamoBallGame.room.getRedTeamScore();
		final int blueScore = MamoBallGame.room.getBlueTeamScore();
		lblScore.setText(redScore + " - " + blueScore);
	}

	@Override
	public void clicked(Actor actor) {
		if (actor == btnShowLobby) {
			sendEvent(Event.SHOW_LOBBY);
		} else if (actor == btnPause)

			if (MamoBallGame.room.getGameState().isStartOrResume()) {
				sendEvent(Event.PAUSE_GAME);
			}
	}

	/**
	 * Sends game score update data
	 */
	private void sendTimeAndScoreRequest() {
		STRS response = new STRS();
		// Scores and time are cast to short, so values above 32767 wrap. For example, 40000
		// seconds is sent as -25536.
		response.setRedScore((short) MamoBallGame.room.getRedTeamScore());
		response.setBlueScore((short) MamoBallGame.room.getBlueTeamScore());
		response.setTime((short) lblTimer.getCurrentTimerSecond());
		sendData(response);
	}

}
