/*
 * Runs a player's view of a room by adding, hiding and removing stages in response to host
 * messages and local events. The lobby and chat stages last for the whole screen. The five game
 * stages are built and inserted at the front of the stage list when a game starts, and removed and
 * nulled when it stops. The static MamoBallGame.room is the shared state: this screen reads its
 * state, map and ended-match count, updates it from host messages, and clears it to null when the
 * room closes or the player leaves.
 */
package com.belrevan.ball.ui.screen;

import com.belrevan.ball.BaseScreen;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.LeaveRoomRequest;
import com.belrevan.ball.socket.host.response.GameStateResponse;
import com.belrevan.ball.socket.host.response.MatchStateResponse;
import com.belrevan.ball.socket.listener.RemoteClientListener;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.stage.UserChatStage;
import com.belrevan.ball.ui.stage.UserControlpadStage;
import com.belrevan.ball.ui.stage.UserGameStage;
import com.belrevan.ball.ui.stage.UserIndicatorStage;
import com.belrevan.ball.ui.stage.UserLobbyStage;
import com.belrevan.ball.ui.stage.UserPauseStage;
import com.belrevan.ball.ui.stage.UserScoreBoardStage;
import com.belrevan.ball.ui.utility.Analytics;
import com.belrevan.ball.ui.utility.MapUtils;

public class UserGameScreen extends BaseScreen implements RemoteClientListener {

	private UserLobbyStage mLobbyStage;
	private UserChatStage mChatStage;
	private UserGameStage mGameStage;
	private UserControlpadStage mControlpadStage;
	private UserScoreBoardStage mScoreBoardStage;
	private UserIndicatorStage mIndicatorStage;
	private UserPauseStage mPauseStage;

	public UserGameScreen() {
		mLobbyStage = new UserLobbyStage();
		mChatStage = new UserChatStage();

		addStage(mLobbyStage);
		addStage(mChatStage);

		// Handles joining a room whose game is already running. For START, gameStateChanged adds
		// the game stages itself, so they are not added here first. For other non-STOP states they
		// are added first, because gameStateChanged touches mPauseStage. For example, joining
		// during PAUSE builds the stages, shows the pause stage and hides the lobby.
		GameState gameState = MamoBallGame.room.getGameState();
		if (gameState != GameState.STOP) {
			if (gameState != GameState.START) {
				addGameStages();
			}
			gameStateChanged(gameState);
			mLobbyStage.setVisible(false);
		}

	}

	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		super.onHostClientReceive(method, data);
		if (method == Method.UPDATE_GAME_STATE) {
			GameStateResponse response = (GameStateResponse) data;
			// The new state is stored on the room before the stages react to it, so the room
			// matches what is on screen.
			MamoBallGame.room.setGameState(response.getState());
			gameStateChanged(response.getState());
		} else if (method == Method.UPDATE_MATCH_STATE) {
			MatchStateResponse res = (MatchStateResponse) data;

			MatchState matchState = res.getState();
			MamoBallGame.room.setMatchState(matchState);
			// Only VICTORY and OVERTIME count as an ended match; the count is later reported to
			// Analytics on leave or close.
			if (matchState == MatchState.VICTORY || matchState == MatchState.OVERTIME) {
				MamoBallGame.room.increaseEndedMatchCount();
			}
		} else if (method == Method.ROOM_CLOSED) {
			// handleRoomClosed reads room and then clears it, so it must run before anything else
			// clears room.
			handleRoomClosed();
			game.disconnectHostClient();
		}
	}

	@Override
	public void onHostClientDisconnect() {
		super.onHostClientDisconnect();
		// handleRoomClosed dereferences room, so this check keeps it from running after room has
		// already been cleared, for example after ROOM_CLOSED or after leaving through the alert.
		if (MamoBallGame.room != null) {
			handleRoomClosed();
		}
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);
		if (event == Event.SHOW_LOBBY) {
			mLobbyStage.setVisible(true);
		} else if (event == Event.SHOW_GAME_STAGE) {
			mLobbyStage.setVisible(false);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Back closes an open chat panel first, and only otherwise asks to leave; it always
		// returns true.
		if (mChatStage.isPanelOpened()) {
			mChatStage.closePanel(true);
		} else {
			showLeaveRoomAlert();
		}
		return true;
	}

	private void addGameStages() {
		// The stadium comes from the map type stored on the room.
		StadiumSettings settings = MapUtils.getMap(MapType.get(MamoBallGame.room.getMapType()));
		mGameStage = new UserGameStage(settings);
		mControlpadStage = new UserControlpadStage();
		mScoreBoardStage = new UserScoreBoardStage();
		mIndicatorStage = new UserIndicatorStage();
		mPauseStage = new UserPauseStage();
		// The indicator stage gets its game stage reference before any stage is added.
		mIndicatorStage.setGameStage(mGameStage);

		// Indices 0 to 4 place the game stages ahead of the lobby and chat stages, which the
		// constructor added first.
		addStage(0, mGameStage);
		addStage(1, mControlpadStage);
		addStage(2, mScoreBoardStage);
		addStage(3, mIndicatorStage);
		addStage(4, mPauseStage);
	}
	
	private void removeGameStages() {
		removeStage(mGameStage);
		removeStage(mControlpadStage);
		removeStage(mScoreBoardStage);
		removeStage(mIndicatorStage);
		removeStage(mPauseStage);
		mGameStage = null;
		mControlpadStage = null;
		mScoreBoardStage = null;
		mIndicatorStage = null;		
		mPauseStage = null;
	}

	/**
	 * On YES the leave request is sent while still connected, and the match count is read before
	 * room is cleared; only then does the screen finish and disconnect.
	 */
	public void showLeaveRoomAlert() {
		AlertDialog alert = new AlertDialog();
		alert.setMovableBetweenScreens(false);
		alert.setMessage(Strings.LEAVE_ROOM_ALERT);
		alert.setButtons(Strings.YES, Strings.NO);
		alert.setOnAlertButtonsClickListener(new AlertDialog.OnAlertButtonsClickListener() {
			@Override
			public void onPositiveButtonClick() {
				sendData(new LeaveRoomRequest());
				Analytics.playerLeavedRoom(MamoBallGame.room.getEndedMatchCount());
				MamoBallGame.room = null;
				finish();
				game.disconnectHostClient();
			}

			@Override
			public void onNeutralButtonClick() {
			}

			@Override
			public void onNegativeButtonClick() {
			}
		});
		alert.show();
	}

	/**
	 * START builds a new set of game stages each time. PAUSE and RESUME need a set that already
	 * exists, either from START or from the constructor.
	 */
	private void gameStateChanged(GameState gameState) {
		if (gameState == GameState.START) {
			addGameStages();
			mLobbyStage.setVisible(false);
			mPauseStage.setVisible(false);
		} else if (gameState == GameState.STOP) {
			removeGameStages();
			mLobbyStage.setVisible(true);
		} else if (gameState == GameState.PAUSE) {
			mPauseStage.setVisible(true);
		} else if (gameState == GameState.RESUME) {
			mPauseStage.setVisible(false);
		}
	}

	private void handleRoomClosed() {
		Analytics.playerDisconnectedFromRoom(MamoBallGame.room.getEndedMatchCount());
		MamoBallGame.room = null;
		showRoomClosedAlert();
	}

	/**
	 * The dialog cannot be cancelled, and the screen finishes only through onNeutralButtonClick;
	 * the other two callbacks do nothing.
	 */
	private void showRoomClosedAlert() {
		AlertDialog alert = new AlertDialog();
		alert.setCancelable(false);
		alert.setMessage(Strings.ROOM_CLOSED_ALERT);
		alert.setButton(Strings.OK);
		alert.setOnAlertButtonsClickListener(new AlertDialog.OnAlertButtonsClickListener() {
			@Override
			public void onPositiveButtonClick() {
			}

			@Override
			public void onNeutralButtonClick() {
				finish();
			}

			@Override
			public void onNegativeButtonClick() {
			}
		});
		alert.show();
	}

}
