package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.enums.SoundType;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.JoinRoomRequest;
import com.belrevan.ball.socket.host.response.JoinRoomResponse;
import com.belrevan.ball.socket.host.response.LimitChangeResponse;
import com.belrevan.ball.socket.host.response.PlayerJoinedResponse;
import com.belrevan.ball.socket.host.response.PlayerLeavedResponse;
import com.belrevan.ball.socket.host.response.TeamChangeResponse;
import com.belrevan.ball.socket.remote.request.UpdatePlayerCountRequest;
import com.belrevan.ball.ui.dialog.KickDialog;
import com.belrevan.ball.ui.screen.HostGameScreen;
import com.belrevan.ball.ui.utility.Sound;
import com.belrevan.ball.ui.utility.UI;

/**
 * Host side of the lobby. The room state lives in MamoBallGame.room, and this stage changes it. It
 * answers join and leave requests, and it broadcasts every change to the players.
 */
public class HostLobbyStage extends LobbyStageUI
		implements LobbyStageUI.PlayerSourceActor.OnKickButtonClickListener {

	/**
	 * Row being dragged, set in dragStart. releaseDraggingRow ends that drag before the team
	 * tables are rebuilt, and addDragAndDropSource resets this field to null.
	 */
	private PlayerSourceActor mDraggingRow;

	public HostLobbyStage() {
		// Update lobby stage ui players, room properties, stage title
		updateRoomProperties();
		lblTitle.setText(MamoBallGame.room.getName());
		updateTeamTables();
	}

	@Override
	public void hide() {
		super.hide();
		// A drag left running would keep its floating actor after the stage is hidden.
		releaseDraggingRow();
	}

	@Override
	public void onHostServerReceive(Method method, BaseRequest data) {
		super.onHostServerReceive(method, data);
		if (method == Method.JOIN_ROOM) {
			JoinRoomRequest request = (JoinRoomRequest) data;
			Player joinedPlayer = request.getPlayer();
			// The ban check comes first, so a banned player gets the ban message even when the
			// room is also full.
			if (MamoBallGame.room.isPlayerBanned(joinedPlayer)) {
				// Deny access
				sendPlayerBannedResponse(data.getSenderId());
			} else if (MamoBallGame.room.isFull()) {
				// Room is full
				sendRoomIsFullResponse(data.getSenderId());
			} else {
				// Add new player
				joinPlayer(joinedPlayer, data.getSenderId());
			}
		} else if (method == Method.LEAVE_ROOM) {
			// Remove player
			leavePlayer(data.getSenderId());
			// leavePlayer runs first, so the room and the other peers are updated before this
			// connection is dropped.
			game.disconnectHostServerPeer(data.getSenderId());
		}
	}

	@Override
	public void onHostServerDisconnect(int id) {
		super.onHostServerDisconnect(id);
		// A LEAVE_ROOM followed by a disconnect reaches leavePlayer twice. The membership check
		// there makes the second call do nothing.
		leavePlayer(id);
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);
		if (event == Event.GAME_STATE_CHANGED)
			gameStateChanged((GameState) data);
	}

	@Override
	public void clicked(Actor actor) {
		// Leave room button
		if (actor == btnLeave)
			((HostGameScreen) getScreen()).showLeaveRoomAlert();
		// Start or stop button
		else if (actor == btnStartStop)
			startOrStopGame();
		// Resume or pause button
		else if (actor == btnResumePause)
			resumeOrPauseGame();
		// Score limit buttons
		else if (actor == btnDecreaseScoreLimit)
			decreaseScoreLimit();
		else if (actor == btnIncreaseScoreLimit)
			increaseScoreLimit();
		// Time limit buttons
		else if (actor == btnDecreaseTimeLimit)
			decreaseTimeLimit();
		else if (actor == btnIncreaseTimeLimit)
			increaseTimeLimit();
		// Show game stage button
		else if (actor == btnShowGameStage)
			sendEvent(Event.SHOW_GAME_STAGE);
		// Show select map dialog
		else if (actor == btnSelectMap) {
			dSelectMap.show(true);
		}
	}

	@Override
	public void onKickButtonClick(final Player player) {
		// The listener only rebuilds the tables. This stage takes no other action on a kick.
		KickDialog dialog = new KickDialog(player);
		dialog.setOnPlayerKickListener(new KickDialog.OnPlayerKickListener() {

			@Override
			public void onPlayerKick(Player player) {
				// Update player tables
				updateTeamTables();
			}
		});
		dialog.show();
	}

	/**
	 * Adds new player to team tables and room player list.
	 * 
	 * @param joinedPlayer
	 *            joined player
	 * @param senderId
	 */
	private void joinPlayer(Player joinedPlayer, int senderId) {
		// Release dragging player
		releaseDraggingRow();

		// Add player to room
		MamoBallGame.room.addPlayer(joinedPlayer);

		// Update player tables
		updateTeamTables();

		// Send joined successfully response to the joined player
		JoinRoomResponse response = new JoinRoomResponse();
		response.setRoom(MamoBallGame.room);
		sendDataTo(senderId, response);

		// Send player joined response to other players
		PlayerJoinedResponse playerJoinedResponse = new PlayerJoinedResponse();
		playerJoinedResponse.setPlayer(joinedPlayer);
		// The joiner is excluded because it already has the whole room from JoinRoomResponse.
		sendDataExcept(senderId, playerJoinedResponse);

		// Send new player count to remote server
		UpdatePlayerCountRequest playerCountRequest = new UpdatePlayerCountRequest();
		playerCountRequest.setHostId(MamoBallGame.room.getHostId());
		// Read after addPlayer, so the count includes the new player.
		playerCountRequest.setPlayerCount(MamoBallGame.room.getPlayerCount());
		sendData(playerCountRequest);

		// Play join room sound
		Sound.playSound(SoundType.JOIN_ROOM);

		// Send player joined event
		sendEvent(Event.PLAYER_JOINED, joinedPlayer);
	}

	/**
	 * Removes player from room and team tables.
	 * 
	 * @param id
	 *            player id
	 */
	private void leavePlayer(int id) {
		// Guards against repeated leave and disconnect calls for the same id. An unknown id sends
		// nothing and plays no sound.
		if (MamoBallGame.room.isPlayerInThisRoom(id)) {
			// Release dragging player
			releaseDraggingRow();

			// Remove player from room
			Player leavedPlayer = MamoBallGame.room.removePlayer(id);

			// Update player tables
			updateTeamTables();

			// Send player leave message to clients
			if (leavedPlayer != null)
				sendEvent(Event.SEND_SOMEONE_LEAVED_MESSAGE, leavedPlayer);

			// Send player leaved request to other players
			PlayerLeavedResponse data = new PlayerLeavedResponse();
			data.setPlayerId(id);
			sendData(data);

			// Send new player count to remote server
			UpdatePlayerCountRequest playerCountRequest = new UpdatePlayerCountRequest();
			playerCountRequest.setHostId(MamoBallGame.room.getHostId());
			playerCountRequest.setPlayerCount(MamoBallGame.room.getPlayerCount());
			sendData(playerCountRequest);

			// Play left room sound
			Sound.playSound(SoundType.LEFT_ROOM);
		}
	}

	/**
	 * Send room is full request to the player who tried to join.
	 * 
	 * @param senderId
	 */
	private void sendRoomIsFullResponse(int senderId) {
		ErrorResponse error = new ErrorResponse();
		error.setMethod(Method.JOIN_ROOM);
		error.setMessage(Strings.ROOM_IS_FULL);
		sendDataTo(senderId, error);
	}

	/**
	 * Send you were banned from this room message to the player who tried to
	 * join.
	 * 
	 * @param senderId
	 */
	private void sendPlayerBannedResponse(int senderId) {
		ErrorResponse error = new ErrorResponse();
		error.setMethod(Method.JOIN_ROOM);
		error.setMessage(Strings.YOU_WERE_BANNED_FROM_THIS_ROOM_ALERT);
		sendDataTo(senderId, error);
	}

	/**
	 * Toggle game state if it's start or stop. If game is started, try to stop
	 * the game and vice versa.
	 */
	private void startOrStopGame() {
		// Any state other than STOP counts as running, including PAUSE and RESUME, so the button
		// stops the game.
		if (MamoBallGame.room.getGameState() != GameState.STOP)
			sendEvent(Event.STOP_GAME);
		else
			sendEvent(Event.START_GAME);
	}

	/**
	 * Toggle game state if it's resume or pause. If game is started or
	 * resumed, try to pause the game, otherwise try to resume it.
	 */
	private void resumeOrPauseGame() {
		// Pauses from START or RESUME. Every other state, STOP included, asks to resume.
		if (MamoBallGame.room.getGameState().isStartOrResume())
			sendEvent(Event.PAUSE_GAME);
		else
			sendEvent(Event.RESUME_GAME);
	}

	/**
	 * Decreases score limit by one and update other players too.
	 */
	private void decreaseScoreLimit() {
		// The score limit stays within 0 to 10. Zero is shown as Strings.NONE.
		if (MamoBallGame.room.getScoreLimit() > 0) {
			MamoBallGame.room.setScoreLimit(MamoBallGame.room.getScoreLimit() - 1);
			updateRoomProperties();
			sendUpdateRoomPropertiesResponse();
		}
	}

	/**
	 * Increases score limit by one and update other players too.
	 */
	private void increaseScoreLimit() {
		if (MamoBallGame.room.getScoreLimit() < MAX_SCORE_LIMIT) {
			MamoBallGame.room.setScoreLimit(MamoBallGame.room.getScoreLimit() + 1);
			updateRoomProperties();
			sendUpdateRoomPropertiesResponse();
		}
	}

	/**
	 * Decreases time limit by one minute and update other players too.
	 */
	private void decreaseTimeLimit() {
		// The overtime minute stays within 0 to 90. Zero is shown as Strings.NONE.
		if (MamoBallGame.room.getOvertimeMinute() > 0) {
			MamoBallGame.room.setOvertimeMinute(MamoBallGame.room.getOvertimeMinute() - 1);
			updateRoomProperties();
			sendUpdateRoomPropertiesResponse();
		}
	}

	/**
	 * Increases time limit by one minute and update other players too.
	 */
	private void increaseTimeLimit() {
		if (MamoBallGame.room.getOvertimeMinute() < MAX_TIME_LIMIT) {
			MamoBallGame.room.setOvertimeMinute(MamoBallGame.room.getOvertimeMinute() + 1);
			updateRoomProperties();
			sendUpdateRoomPropertiesResponse();
		}
	}

	/**
	 * Sends an UpdateRoomProperties response through all players.
	 */
	private void sendUpdateRoomPropertiesResponse() {
		// All three limits are sent together, even when only one has changed. The time limit field
		// carries the overtime minute.
		LimitChangeResponse data = new LimitChangeResponse();
		data.setScoreLimit(MamoBallGame.room.getScoreLimit());
		data.setTimeLimit(MamoBallGame.room.getOvertimeMinute());
		data.setMapType(MamoBallGame.room.getMapType());
		sendData(data);
	}

	/**
	 * Set unnecessary buttons invisible and necessary buttons visible when game
	 * state has been changed.
	 * 
	 * @param gameState
	 */
	private void setButtonsVisibility(GameState gameState) {
		// Limits can be changed only while the game is stopped. Map selection stays visible but is
		// disabled while a game runs.
		if (gameState == GameState.STOP) {
			btnShowGameStage.setVisible(false);
			btnResumePause.setVisible(false);

			btnDecreaseScoreLimit.setVisible(true);
			btnDecreaseTimeLimit.setVisible(true);
			btnIncreaseScoreLimit.setVisible(true);
			btnIncreaseTimeLimit.setVisible(true);

			btnSelectMap.setDisabled(false);
		} else {
			btnShowGameStage.setVisible(true);
			btnResumePause.setVisible(true);

			btnDecreaseScoreLimit.setVisible(false);
			btnDecreaseTimeLimit.setVisible(false);
			btnIncreaseScoreLimit.setVisible(false);
			btnIncreaseTimeLimit.setVisible(false);

			btnSelectMap.setDisabled(true);
		}
	}

	/**
	 * Create a new table row and put a new source inside, then add source into
	 * proper table and row.
	 * 
	 * @param player
	 *            player object to be joined
	 */
	private void addDragAndDropSource(final Player player) {
		// Create new player row for given player
		final PlayerSourceActor sourceActor = new PlayerSourceActor(player, true, this);

		// Put player row actor into relative team table
		if (player.getTeam() == Team.SPEC)
			putSourceIntoTarget(sourceActor, tblSpectators);
		else if (player.getTeam() == Team.RED)
			putSourceIntoTarget(sourceActor, tblRedTeam);
		else if (player.getTeam() == Team.BLUE)
			putSourceIntoTarget(sourceActor, tblBlueTeam);

		// Set dragging actor to null, so when player drop released, it will not
		// remove actor
		mDraggingRow = null;

		// Add drag source into drag & drop teams wrapper
		ddTeams.addSource(new DragAndDrop.Source(sourceActor) {
			// Drop targets read the player from the source actor's user object, not from the
			// payload object. Each drag actor is a separate instance, because DragAndDrop swaps
			// them on the stage independently.
			public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
				DragAndDrop.Payload p = new DragAndDrop.Payload();
				mDraggingRow = sourceActor;
				p.setObject("");
				p.setDragActor(new PlayerSourceActor(player, true, null));
				p.setInvalidDragActor(new PlayerSourceActor(player, true, null));
				p.setValidDragActor(new PlayerSourceActor(player, true, null));
				return p;
			}
		});
	}

	/**
	 * Puts existing players to relative teams and spectators table.
	 */
	private void updateTeamTables() {
		// The old rows' drag sources go with them. clear() drops the targets too, so they are
		// added again; this is also where the first build adds them.
		ddTeams.clear();
		addDragAndDropTargets();

		// Clear team tables
		tblBlueTeam.clear();
		// Clearing removes every row, so each rebuild creates new source actors from the room's
		// player list.
		tblRedTeam.clear();
		tblSpectators.clear();

		// Add empty table labels
		tblRedTeam.addActor(lblRedTeamTableEmpty);
		tblBlueTeam.addActor(lblBlueTeamTableEmpty);
		tblSpectators.addActor(lblSpectatorsTableEmpty);

		// Put all existing players into team tables
		for (Player p : MamoBallGame.room.getPlayerList()) {
			addDragAndDropSource(p);
		}
	}

	/**
	 * Updates room properties by calling all related stage view helper
	 * functions. Used for first time setup and changes during game.
	 */
	private void updateRoomProperties() {
		// Set score limit
		final int scoreLimit = MamoBallGame.room.getScoreLimit();
		if (scoreLimit > 0)
			lblScoreLimit.setText(scoreLimit + "");
		else
			lblScoreLimit.setText(Strings.NONE);

		// Set time limit
		final int timeLimit = MamoBallGame.room.getOvertimeMinute();
		if (timeLimit > 0)
			lblTimeLimit.setText(Strings.getMinutes(timeLimit));
		else
			lblTimeLimit.setText(Strings.NONE);
	}

	/**
	 * Adds a player source into relative teams table. Like player adapter.
	 * 
	 * @param source
	 * @param target
	 */
	private void putSourceIntoTarget(PlayerSourceActor source, Table target) {
		// One cell per player, filling the width at 100 scaled pixels high. row() makes the next
		// player start below it.
		target.add(source).growX().height(UI.px(100)).padTop(UI.px(5));
		target.row();
	}

	/**
	 * Adds targets to red team, blue team and spectators teams wrapper table.
	 */
	private void addDragAndDropTargets() {
		ddTeams.addTarget(new DragAndDrop.Target(tblRedTeam) {
			// Every table accepts any drag. A drop on the player's own table is ignored in drop.
			public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
				return true;
			}

			public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
				final Actor actor = source.getActor();
				// The cast relies on the source actor's user object being its Player.
				Player player = (Player) actor.getUserObject();
				if (player.getTeam() != Team.RED) {
					changeTeam(player, Team.RED);
				}
			}
		});
		ddTeams.addTarget(new DragAndDrop.Target(tblBlueTeam) {
			public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
				return true;
			}

			public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
				final Actor actor = source.getActor();
				Player player = (Player) actor.getUserObject();
				if (player.getTeam() != Team.BLUE) {
					changeTeam(player, Team.BLUE);
				}
			}
		});
		ddTeams.addTarget(new DragAndDrop.Target(tblSpectators) {
			public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
				return true;
			}

			public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
				final Actor actor = source.getActor();
				Player player = (Player) actor.getUserObject();
				if (player.getTeam() != Team.SPEC) {
					changeTeam(player, Team.SPEC);
				}
			}
		});
	}

	/**
	 * Changes player team and sends an update player team request.
	 * 
	 * @param player
	 *            player object
	 * @param team
	 *            new team
	 */
	private void changeTeam(Player player, Team team) {
		// The player may have left between drag start and drop. In that case the team is left
		// unchanged.
		if (MamoBallGame.room.isPlayerInThisRoom(player)) {
			// The Player is changed in place, and the tables are rebuilt from the room's list
			// afterwards.
			player.setTeam(team);
			updateTeamTables();
			sendEvent(Event.TEAM_CHANGED, player);

			TeamChangeResponse response = new TeamChangeResponse();
			response.setPlayer(player);
			sendData(response);
		}
	}

	/**
	 * Updates lobby stage buttons visibility and text by given game state.
	 * 
	 * @param gameState
	 */
	private void gameStateChanged(GameState gameState) {
		// START and STOP also switch button visibility. RESUME and PAUSE only change the glyph,
		// "II" to pause and "O" to resume.
		if (gameState == GameState.START) {
			btnStartStop.setText(Strings.STOP);
			btnResumePause.setText("II");
			setButtonsVisibility(gameState);
		} else if (gameState == GameState.STOP) {
			btnStartStop.setText(Strings.START);
			setButtonsVisibility(gameState);
		} else if (gameState == GameState.RESUME) {
			btnResumePause.setText("II");
		} else if (gameState == GameState.PAUSE) {
			btnResumePause.setText("O");
		}
	}

	/**
	 * Releases dragging player row safely without any error or conflict.
	 */
	private void releaseDraggingRow() {
		// First the floating drag actor is removed. Then a synthetic touchUp on the source row
		// ends the drag inside DragAndDrop.
		if (ddTeams.getDragActor() != null)
			ddTeams.getDragActor().remove();
		if (mDraggingRow != null) {
			InputEvent event = new InputEvent();
			event.setType(InputEvent.Type.touchUp);
			mDraggingRow.fire(event);
		}
	}

	@Override
	public void onMapSelected(MapType map) {
		// Set button text as map type
		btnSelectMap.setText(map.getName());

		// Set room map type
		MamoBallGame.room.setMapType(map.ordinal());

		// Update room properties
		sendUpdateRoomPropertiesResponse();
	}

}
