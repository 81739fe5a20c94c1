package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.socket.host.response.GameStateResponse;

public class HostPauseStage extends PauseStageUI {

	/**
	 * A single reused task. Its isScheduled state lets resume() act as a toggle.
	 */
	private Timer.Task mSendResumeStateTask = new Timer.Task() {

		@Override
		public void run() {
			// Send game state changed request
			GameStateResponse response = new GameStateResponse();
			response.setState(GameState.RESUME);
			sendData(response);

			// Set room game state to resume
			MamoBallGame.room.setGameState(GameState.RESUME);

			// Send game state changed event
			sendEvent(Event.GAME_STATE_CHANGED, GameState.RESUME);

			// Hide loading bar
			pbLoading.setVisible(false);

			// Hide this stage
			setVisible(false);
		}
	};

	@Override
	public void show() {
		super.show();
		lblGamePaused.setVisible(true);
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);
		// Resume the game when a resume event arrives
		if (event == Event.RESUME_GAME)
			resume();
	}

	@Override
	public void clicked(Actor actor) {
		// Exit from the game and return lobby
		if (actor == btnShowLobby)
			sendEvent(Event.SHOW_LOBBY);
		// Resume game with 2 sec loading bar
		else if (actor == btnResume)
			resume();
	}

	/**
	 * When game has been paused and player pressed to resume, show the loading
	 * bar and schedule the resume, update game state, send it to players. If
	 * the resume is already scheduled, cancel it instead.
	 * <p>
	 * Loading bar will be shown for few seconds then pause dialog will be
	 * removed and game will be resumed.
	 * </p>
	 */
	private void resume() {
		// A second resume press during the two-second countdown cancels it and restores the paused
		// view.
		if (mSendResumeStateTask.isScheduled()) {
			pbLoading.setVisible(false);
			lblGamePaused.setVisible(true);
			mSendResumeStateTask.cancel();
		} else {
			// Set loading bar progress from 0 to 100
			pbLoading.setProgress(0, false);
			pbLoading.setVisible(true);
			pbLoading.setProgress(100);
			lblGamePaused.setVisible(false);

			// Update resume state with sending it 2 secs later
			Timer.schedule(mSendResumeStateTask, 2);
		}
	}

}
