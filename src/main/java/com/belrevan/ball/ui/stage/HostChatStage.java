/*
 * Runs the chat panel on the hosting device. It writes local messages, messages relayed from
 * clients and generated system notices into the message list, and forwards each one to clients
 * through sendData or sendDataExcept. Typed text goes through sendMessage, which separates slash
 * commands from normal messages; normal text is word-filtered before it is broadcast. Game events
 * such as joins, leaves, kicks and team changes become SYSTEM messages. While the panel is closed,
 * each written message is also pushed to the scoreboard area and counted on a badge, which is
 * cleared when the panel is opened.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MessageCommand;
import com.belrevan.ball.enums.MessageType;
import com.belrevan.ball.enums.SoundType;
import com.belrevan.ball.model.ChatMessage;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.CRQ;
import com.belrevan.ball.socket.host.response.ARS;
import com.belrevan.ball.socket.host.response.CMS;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.ui.constant.Constants;
import com.belrevan.ball.ui.utility.BadwordUtil;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.utility.Sound;

public class HostChatStage extends ChatStageUI {

	/**
	 * Unread message count shown on the badge; it is set back to 0 only when the badge is hidden.
	 */
	private int messageCount = 0;

	public HostChatStage() {
		super();
		// The panel starts closed, and the stored avatar is announced to clients right away
		// through setAvatarFromSettings.
		closePanel(false);
		setAvatarFromSettings(Preference.getInstance().getAvatar());
	}

	/**
	 * Opening the panel also hides the badge and zeroes its count. Closing it leaves the count at
	 * 0, so counting starts fresh for the next closed period.
	 */
	@Override
	public void clicked(Actor actor) {
		if (actor == btnOpenPanel) {
			if (isPanelOpened) {
				closePanel(true);
			} else {
				openPanel(true);
				resetAndHideChatCount();
			}
		} else if (actor == btnSend) {
			sendMessage();
		}
	}

	@Override
	public void onEnterKeyDown() {
		sendMessage();
	}

	@Override
	public void onHostServerReceive(Method method, BaseRequest data) {
		super.onHostServerReceive(method, data);
		// A client's chat message is shown on the host, then relayed to every client except its
		// sender.
		if (method == Method.SEND_CHAT_MESSAGE_TO_HOST) {
			CRQ req = (CRQ) data;
			write(req.getChatMessage());
			CMS response = new CMS();
			response.setChatMessage(req.getChatMessage());
			sendDataExcept(req.getSenderId(), response);
			Sound.playSound(SoundType.CHAT_MESSAGE);
		}
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);
		if (event == Event.GAME_STATE_CHANGED) {
			// The chat panel is forced closed when the game starts.
			if ((GameState) data == GameState.START) {
				closePanel(true);
			}
		} else if (event == Event.SEND_SOMEONE_LEAVED_MESSAGE) {
			Player leavedPlayer = (Player) data;
			// Leave and team-change notices pass -1 so every client gets them. Join and kick
			// notices pass the player's id, which leaves that player out of the relay.
			handleSystemMessage(Strings.getPlayerLeaved(leavedPlayer.getNickname()), -1);
		} else if (event == Event.SEND_SOMEONE_KICKED_OR_BANNED_MESSAGE) {
			KickPlayerResponse kpResponse = (KickPlayerResponse) data;
			handleSystemMessage(Strings.getKickMessage(kpResponse.getPlayer().getNickname(),
					kpResponse.isBanned(), kpResponse.getReason()), kpResponse.getPlayer().getId());
		} else if (event == Event.TEAM_CHANGED) {
			Player player = (Player) data;
			handleSystemMessage(Strings.getTeamChangedMessage(player.getNickname(), player.getTeam()), -1);
		} else if (event == Event.PLAYER_JOINED) {
			Player player = (Player) data;
			String message = Strings.getPlayerJoined(player.getNickname());
			handleSystemMessage(message, player.getId());
		}
	}

	// //////////////////////////
	// ////Listener
	// /// End
	// /////////////////////////

	private void sendMessage() {
		// Only non-empty trimmed text is handled, and the field is cleared afterwards; blank input
		// leaves the field untouched.
		String message = tfMessage.getText().trim();
		if (!message.isEmpty()) {
			if (message.startsWith("/")) {
				MessageCommand command = MessageCommand.UNKNOWN;
				// Commands are matched by upper-casing the message and testing each
				// MessageCommand's text as a prefix in declaration order. The first hit wins, and
				// no hit leaves UNKNOWN.
				for (MessageCommand cmd : MessageCommand.values()) {
					if (message.toUpperCase().startsWith(cmd.getCommand())) {
						command = cmd;
						break;
					}
				}
				// replaceAll treats the command text as a case-insensitive regex and removes every
				// occurrence anywhere in the message, not only the prefix; what remains is the
				// argument.
				String value = message.replaceAll("(?i)" + command.getCommand(), "");
				handleCommandMessage(command, value);
			} else {
				handleNormalMessage(message);
			}
			tfMessage.setText("");
		}
	}

	private void handleNormalMessage(String message) {

		// Only normal messages pass through the bad-word filter. The filtered text is both
		// broadcast and shown locally.
		message = BadwordUtil.getInstance().filterMessage(message);

		ChatMessage cm = new ChatMessage();
		cm.setMessageType(MessageType.NORMAL);
		cm.setMessage(message);
		cm.setNickname(MamoBallGame.player.getNickname());
		CMS data = new CMS();
		data.setChatMessage(cm);
		sendData(data);
		write(cm);
	}

	private void handleCommandMessage(MessageCommand command, String value) {
		if (command == MessageCommand.AVATAR) {

			// The argument is trimmed and cut to at most Constants.AVATAR_LENGTH characters.
			// UPDATE_MY_AVATAR lets other stages update the host's own avatar,
			// setAvatarFromSettings tells the clients, and the confirmation is written only
			// locally.
			if (value.trim().length() > Constants.AVATAR_LENGTH) {
				value = value.trim().substring(0, Constants.AVATAR_LENGTH);
			}

			sendEvent(Event.UPDATE_MY_AVATAR, value.trim());
			setAvatarFromSettings(value.trim());
			ChatMessage cm = new ChatMessage();
			cm.setMessageType(MessageType.COMMAND);
			cm.setMessage(Strings.YOUR_AVATAR_CHANGED);
			write(cm);
		} else if (command == MessageCommand.UNKNOWN) {
			ChatMessage cm = new ChatMessage();
			cm.setMessageType(MessageType.COMMAND);
			cm.setMessage(Strings.UNKNOWN_COMMAND);
			write(cm);
		}
	}

	/**
	 * Stores the avatar on the local player and broadcasts it under the host player's id. The
	 * value must be non-null because trim is called on it.
	 */
	public void setAvatarFromSettings(String avatar) {
		MamoBallGame.player.setAvatar(avatar);
		ARS response = new ARS();
		response.setAvatar(avatar.trim());
		response.setPlayerId(MamoBallGame.player.getId());
		sendData(response);

	}

	private void handleSystemMessage(String message, int exceptId) {
		ChatMessage cm = new ChatMessage();
		cm.setMessageType(MessageType.SYSTEM);
		cm.setMessage(message);
		write(cm);
		CMS data = new CMS();
		data.setChatMessage(cm);
		if (exceptId == -1) {
			sendData(data);
		} else {
			sendDataExcept(exceptId, data);
		}

	}

	/**
	 * New messages go in at index 0. When more than 20 entries exist, the last (oldest) one is
	 * dropped before adding, so the list settles at 21: at 21 entries, one is removed and one is
	 * added.
	 */
	private void write(ChatMessage chatMessage) {

		if (mChatMessages.size() > 20) {
			mChatMessages.remove(mChatMessages.size() - 1);
		}

		mChatMessages.add(0, chatMessage);
		lvMessages.notifyDataSetChanged();

		if (!isPanelOpened()) {
			sendEvent(Event.SHOW_CHAT_MESSAGES_ON_SCOREBOARD_AREA, chatMessage);
			increaseAndSetMessageCount();
		}
	}

	private void increaseAndSetMessageCount() {

		messageCount++;

		String result;

		// Counts above 10 show "10+": the 10th unread message shows "10", and the 11th and later
		// show "10+".
		if (messageCount > 10) {
			result = "10+";
		} else {
			result = messageCount + "";
		}

		lblMessageCount.setText(result);

		setChatCountAreaVisibility(true);
	}

	private void resetAndHideChatCount() {
		setChatCountAreaVisibility(false);
	}

	private void setChatCountAreaVisibility(boolean isVisible) {
		lblMessageCount.setVisible(isVisible);
		imgMessageCountBg.setVisible(isVisible);

		if (!isVisible) {
			messageCount = 0;
		}
	}

}
