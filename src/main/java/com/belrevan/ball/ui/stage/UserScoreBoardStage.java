/*
 * The scoreboard for a non-host player runs a local countdown label seeded from MamoBallGame.room
 * and corrects it with host messages. The timer is resumed only when the game state is START or
 * RESUME and the match state is PLAYING, with each handler checking the other state. It pauses on
 * a game PAUSE, on a GOAL, VICTORY or OVERTIME match state, or on a disconnect. Each tick is
 * written back into the room, so a stage built later can seed from the room again.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.response.GameStateResponse;
import com.belrevan.ball.socket.host.response.MatchStateResponse;
import com.belrevan.ball.socket.host.response.STRS;
import com.belrevan.ball.ui.utility.Analytics;
import com.belrevan.ball.ui.view.PingLabel;
import com.belrevan.ball.ui.view.TimerLabel;

public class UserScoreBoardStage extends ScoreBoardStageUI {
	
	/**
	 * If the room has become null, for example after being kicked, a tick stops the label instead
	 * of writing to the room.
	 */
	private TimerLabel.TimerCallback mTimerCallback = new TimerLabel.TimerCallback() {
		@Override
		public void onTimerTick(int currentTimeSecond) {
			if (MamoBallGame.room != null)
				MamoBallGame.room.setCurrentTime(currentTimeSecond);
			else
				lblTimer.stop();
		}

		@Override
		public void onTimerOvertime() {
			if (MamoBallGame.room != null){
				MamoBallGame.room.setOvertimed(true);
				
				// eğer takımlardan biri öndeyse overtime sayacı duracak
				Team victoryTeam = MamoBallGame.room.getVictoryTeam();
				// When no team is ahead, getVictoryTeam returns null and the timer keeps running
				// through overtime.
				if (victoryTeam != null)
					lblTimer.pause();
			}
		}
	};
	
	/**
	 * The constructor replays any game or match state other than STOP and SANTRA, so a player who
	 * arrives mid-match gets a timer that is already paused or running correctly.
	 */
	public UserScoreBoardStage() {
		lblPing.start();
        btnPause.setVisible(false);
		
		lblTimer.setOnTimerOvertimeListener(mTimerCallback);
		lblTimer.setCurrentTime(MamoBallGame.room.getCurrentTime());
		lblTimer.setOvertimeMinute(MamoBallGame.room.getOvertimeMinute());

		updateScoreText();
		
		GameState gameState = MamoBallGame.room.getGameState();
		if (gameState != GameState.STOP)
			gameStateChanged(gameState);
		
		MatchState matchState = MamoBallGame.room.getMatchState();
		if (matchState != MatchState.SANTRA)
			matchStateChanged(matchState);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		int averagePing = PingLabel.getAveragePing();
		// An average of 0 is not sent to Analytics.
		if (averagePing != 0) {
			Analytics.averagePing(averagePing);			
		}
	}
	
	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		super.onHostClientReceive(method, data);
		
		if (method == Method.UPDATE_GAME_STATE) {
			GameStateResponse response = (GameStateResponse) data;
			
			gameStateChanged(response.getState());
		}
		else if (method == Method.UPDATE_MATCH_STATE) {
			MatchStateResponse response = (MatchStateResponse) data;
			
			matchStateChanged(response.getState());
		}
		else if (method == Method.UPDATE_TIME_AND_SCORE) {
			// STRS carries both scores and the host's clock; they are stored in the room first
			// because both update methods read from the room.
			STRS response = (STRS) data;
		
			MamoBallGame.room.setRedTeamScore(response.getRedScore());
			MamoBallGame.room.setBlueTeamScore(response.getBlueScore());
			MamoBallGame.room.setCurrentTime(response.getTime());

			updateScoreText();
			updateTimeText();
		}
	}
	
	@Override
	public void onHostClientDisconnect() {
		super.onHostClientDisconnect();

		// Without host updates the local count would drift, so it is frozen until the host is
		// reachable again.
		lblTimer.pause();
	}
	
	private void gameStateChanged(GameState state) {
		if (state == GameState.PAUSE) {
			lblTimer.pause();
			
			// The stage ignores input while the game is paused and accepts it again on RESUME.
			setTouchEnabled(false);
		}
		else if (state == GameState.RESUME) {
			if (MamoBallGame.room.getMatchState() == MatchState.PLAYING)
				lblTimer.resume();
			
			setTouchEnabled(true);
		}
	}
	
	private void matchStateChanged(MatchState matchState) {
		if (matchState == MatchState.GOAL || 
			matchState == MatchState.VICTORY ||
			matchState == MatchState.OVERTIME) {
			
				lblTimer.pause();
		}
		else if (matchState == MatchState.PLAYING) {			
			if (MamoBallGame.room.getGameState().isStartOrResume())
				lblTimer.resume();
		}
	}
	
	private void updateScoreText() {
		// For example, red 2 and blue 1 are shown as "2 - 1".
		int redScore = MamoBallGame.room.getRedTeamScore();
		int blueScore = MamoBallGame.room.getBlueTeamScore();
		
		lblScore.setText(redScore + " - " + blueScore);
	}
	
	private void updateTimeText() {
		// This overwrites the local count with the host's time, which corrects any drift between
		// host updates.
		lblTimer.setCurrentTime(MamoBallGame.room.getCurrentTime());
	}
	
	@Override
	public void clicked(Actor actor) {
		if (actor == btnShowLobby) {
			sendEvent(Event.SHOW_LOBBY);
		}
	}
}
