/*
 * The lobby screen for a player who joined a room rather than hosting it. The constructor locks or
 * hides every host-only control and draws the labels and team tables from the shared
 * MamoBallGame.room. After that, each host message handled in onHostClientReceive updates that
 * room object first and then redraws from it, so the room is the single source the redraw methods
 * read. When the current player is kicked or banned, the room is cleared, the host connection is
 * closed and the screen finishes.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.enums.SoundType;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.response.GameStateResponse;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.socket.host.response.LimitChangeResponse;
import com.belrevan.ball.socket.host.response.PlayerJoinedResponse;
import com.belrevan.ball.socket.host.response.PlayerLeavedResponse;
import com.belrevan.ball.socket.host.response.TeamChangeResponse;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.screen.UserGameScreen;
import com.belrevan.ball.ui.utility.Sound;
import com.belrevan.ball.ui.utility.UI;

public class UserLobbyStage extends LobbyStageUI {

	/**
	 * MamoBallGame.room must already be set when this stage is built, because the title, the
	 * labels and the tables are all read from it here.
	 */
	public UserLobbyStage() {
        btnResumePause.setDisabled(true);
        btnSelectMap.setDisabled(true);
        btnStartStop.setVisible(false);
        btnDecreaseScoreLimit.setVisible(false);
        btnDecreaseTimeLimit.setVisible(false);
        btnIncreaseScoreLimit.setVisible(false);
        btnIncreaseTimeLimit.setVisible(false);
		
		lblTitle.setText(MamoBallGame.room.getName());
		
		updateRoomProperties();
		updateTeamTables();	
		
		GameState gameState = MamoBallGame.room.getGameState();
		// A player joining a match that is already running gets the pause/resume button state at
		// once; STOP is skipped, so setButtonsVisibility is not called for it here.
		if (gameState != GameState.STOP)
			gameStateChanged(gameState);
	}
	
	/**
	 * Each player gets a full-width row that is 100 scaled pixels high with 5 scaled pixels above
	 * it; row() closes that row so the next player is placed below.
	 */
	protected void putSourceIntoTarget(PlayerSourceActor source, Table target) {
		target.add(source).expandX().fillX().height(UI.px(100)).padTop(UI.px(5));
		target.row();
	}
	
	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		// The base class handles the message first, and this class then handles the room-level
		// methods it recognises.
		super.onHostClientReceive(method, data);
		
		if (method == Method.LIMIT_CHANGE) {
			LimitChangeResponse response = (LimitChangeResponse) data;
			
			MamoBallGame.room.setScoreLimit(response.getScoreLimit());
			MamoBallGame.room.setOvertimeMinute(response.getTimeLimit());
			MamoBallGame.room.setMapType(response.getMapType());
			
			// This runs after the three setters because updateRoomProperties reads its values back
			// from the room, not from the response.
			updateRoomProperties();
		}
		else if (method == Method.TEAM_CHANGE) {
			TeamChangeResponse response = (TeamChangeResponse) data;
			Player player = response.getPlayer();
			
			MamoBallGame.room.changePlayerTeam(player);
			
			// The room's player list and MamoBallGame.player are updated separately, so a team
			// change of the local player must be copied onto MamoBallGame.player as well.
			if (player.isCurrentPlayer())
				MamoBallGame.player.setTeam(response.getPlayer().getTeam());
			
			updateTeamTables();
		}
		else if (method == Method.KICK_PLAYER) {
			KickPlayerResponse response = (KickPlayerResponse) data;
			
			handleKickPlayerResponse(response);
		}
		else if (method == Method.PLAYER_LEAVED) {
			Sound.playSound(SoundType.LEFT_ROOM);
			PlayerLeavedResponse response = (PlayerLeavedResponse) data;
			
			MamoBallGame.room.removePlayer(response.getPlayerId());
			
			updateTeamTables();
		}
		else if (method == Method.PLAYER_JOINED) {
			Sound.playSound(SoundType.JOIN_ROOM);
			PlayerJoinedResponse response = (PlayerJoinedResponse) data;
			
			MamoBallGame.room.addPlayer(response.getPlayer());
			
			updateTeamTables();
		}
		else if (method == Method.UPDATE_GAME_STATE) {
			GameStateResponse response = (GameStateResponse) data;
			
			gameStateChanged(response.getState());
		}
	}
	
	@Override
	public void onMapSelected(MapType map) {}
	
	@Override
	public void clicked(Actor actor) {
		if (actor == btnLeave) {			
			((UserGameScreen) getScreen()).showLeaveRoomAlert();
		}
		else if (actor == btnShowGameStage) {
			sendEvent(Event.SHOW_GAME_STAGE);
		}
	}
	
	/**
	 * Both inner branches show an alert, set the room to null, disconnect and forward the response
	 * as an event before the screen finishes. A reason of null or "" gives an alert with no title
	 * and the kick/ban text as its message; any other reason puts that text in the title and
	 * "Strings.REASON + reason" in the message. For another player, only that player is removed
	 * and the tables are redrawn.
	 */
	private void handleKickPlayerResponse(KickPlayerResponse response) {
		if (response.getPlayer().isCurrentPlayer()) {	
			String reason = response.getReason();
			
			if (reason != null && !reason.equals("")) {
				AlertDialog alert = new AlertDialog();
				
				if (response.isBanned())
					alert.setTitle(Strings.YOU_WERE_BANNED_BY_HOST_ALERT);
				else
					alert.setTitle(Strings.YOU_WERE_KICKED_BY_HOST_ALERT);
				
				alert.setMessage(Strings.REASON + reason);
				alert.setButton(Strings.OK);
				alert.show();
				
				// From here on MamoBallGame.room is null, so this path must not call anything that
				// reads the room, such as updateTeamTables.
				MamoBallGame.room = null;
				game.disconnectHostClient();
				
				sendEvent(Event.SEND_SOMEONE_KICKED_OR_BANNED_MESSAGE, response);
			}
			else {
				AlertDialog alert = new AlertDialog();
				
				if (response.isBanned())
					alert.setMessage(Strings.YOU_WERE_BANNED_BY_HOST_ALERT);
				else
					alert.setMessage(Strings.YOU_WERE_KICKED_BY_HOST_ALERT);
				
				alert.setButton(Strings.OK);
				alert.show();
				
				MamoBallGame.room = null;
				game.disconnectHostClient();
				
				sendEvent(Event.SEND_SOMEONE_KICKED_OR_BANNED_MESSAGE, response);
			}
			
			// This is reached in both branches only when the current player is the one removed.
			finishScreen();
		}
		else {
			MamoBallGame.room.removePlayer(response.getPlayer().getId());
			
			updateTeamTables();
		}
	}
	
	/**
	 * A limit of 0 or less is shown as Strings.NONE, so a score limit of 3 shows "3" while 0 shows
	 * the "none" text. The time limit is the room's overtime minute, formatted by
	 * Strings.getMinutes. The stored map number is turned back into a MapType to get its name.
	 */
	protected void updateRoomProperties() {
		int scoreLimit = MamoBallGame.room.getScoreLimit();
		if (scoreLimit > 0)
			lblScoreLimit.setText(scoreLimit + "");
		else
			lblScoreLimit.setText(Strings.NONE);	
		
		int timeLimit = MamoBallGame.room.getOvertimeMinute();
		if (timeLimit > 0)
			lblTimeLimit.setText(Strings.getMinutes(timeLimit));
		else
			lblTimeLimit.setText(Strings.NONE);
		
		int mapType = MamoBallGame.room.getMapType();
		btnSelectMap.setText(MapType.get(mapType).getName());
	}
	
	/**
	 * A player whose team is none of SPEC, RED or BLUE gets an actor that is never added to any
	 * table, so that player is not shown.
	 */
	private void addDragAndDropSource(Player player) {
		final PlayerSourceActor sourceActor = new PlayerSourceActor(player, false, null);
		
		if (player.getTeam() == Team.SPEC) {			
			putSourceIntoTarget(sourceActor, tblSpectators);
		}
		else if (player.getTeam() == Team.RED) {
			putSourceIntoTarget(sourceActor, tblRedTeam);
		}
		else if (player.getTeam() == Team.BLUE) {
			putSourceIntoTarget(sourceActor, tblBlueTeam);
		}
	}
	
	/**
	 * The tables are rebuilt from scratch on every call instead of being patched, so calling this
	 * again after any room change gives the same result. The "empty" labels are attached with
	 * addActor, outside the table's cell layout, before the player rows are added.
	 */
	protected void updateTeamTables() {
		tblBlueTeam.clear();
		tblRedTeam.clear();
		tblSpectators.clear();
		
		tblRedTeam.addActor(lblRedTeamTableEmpty);
		tblBlueTeam.addActor(lblBlueTeamTableEmpty);
		tblSpectators.addActor(lblSpectatorsTableEmpty);
		
		for (Player p : MamoBallGame.room.getPlayerList())
			addDragAndDropSource(p);
	}
	
	/**
	 * STOP hides both buttons, and every other state shows them.
	 */
	private void setButtonsVisibility(GameState gameState) {
		if (gameState == GameState.STOP) {
			btnShowGameStage.setVisible(false);
			btnResumePause.setVisible(false);
		}
		else {
			btnShowGameStage.setVisible(true);
			btnResumePause.setVisible(true);
		}
	}
	
	/**
	 * START and RESUME show the pause symbol and PAUSE shows the resume symbol; STOP changes
	 * visibility only and leaves the text as it was.
	 */
	private void gameStateChanged(GameState gameState) {
		setButtonsVisibility(gameState);
		
		if (gameState == GameState.START) {
			btnResumePause.setText("II");
		}
		else if (gameState == GameState.RESUME) {
			btnResumePause.setText("II");
		}
		else if (gameState == GameState.PAUSE) {
			btnResumePause.setText("O");
		}
	}
}
