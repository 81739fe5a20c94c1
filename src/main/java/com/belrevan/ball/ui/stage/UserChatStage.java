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
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.ARQ;
import com.belrevan.ball.socket.host.request.CRQ;
import com.belrevan.ball.socket.host.response.CMS;
import com.belrevan.ball.socket.host.response.GameStateResponse;
import com.belrevan.ball.ui.constant.Constants;
import com.belrevan.ball.ui.utility.BadwordUtil;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.utility.Sound;

/**
 * Chat panel for the player. Messages are kept newest first in mChatMessages. While the panel is
 * closed, each new message raises an unread counter.
 */
public class UserChatStage extends ChatStageUI {

	private int messageCount = 0;
	
	/**
	 * Building the stage sends an ARQ with the stored avatar, so the avatar is announced as soon
	 * as the stage exists.
	 */
	public UserChatStage() {
		super();
		
		// Close chat panel by default
		closePanel(false);
		
		// Set current avatar from the preferences
		setMyAvatarFromSettings(Preference.getInstance().getAvatar());
		
	}

	@Override
	public void clicked(Actor actor) {
		if (actor == btnOpenPanel) {
			// Open or close panel on btn click
			if (isPanelOpened())
				closePanel(true);
			else {
				openPanel(true);
				// Opening the panel treats every message as read, so the badge is hidden and the
				// counter goes back to zero.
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
	public void onHostClientReceive(Method method, BaseResponse data) {
		super.onHostClientReceive(method, data);
		
		if (method == Method.UPDATE_GAME_STATE) {
			GameStateResponse response = (GameStateResponse) data;
			
			// Only START closes the panel. Other game states leave it as it is.
			if (response.getState() == GameState.START)
				closePanel(true);
		} else if (method == Method.SEND_CHAT_MESSAGE_TO_CLIENT) {
			CMS chatResponse = (CMS) data;
			write(chatResponse.getChatMessage());
			Sound.playSound(SoundType.CHAT_MESSAGE);
		}
	}

	
	// ----------------------------------------------------------------------------------------
	// >>> Message Sending Methods
	// ----------------------------------------------------------------------------------------
	
	private void sendMessage() {
		String message = tfMessage.getText().trim();
		
		// If message isn't empty, then send it. 
		if (!message.isEmpty()) {
			
			// If message starts with /, then handle it as a command message
			if (message.startsWith("/")) {
				MessageCommand command = MessageCommand.UNKNOWN;
				// The first match in enum order wins, so a command whose text starts with another
				// command's text must be declared before it. The comparison uses the upper-cased
				// message, so a command can match only if its text is upper case.
				for (MessageCommand cmd: MessageCommand.values()) {
					if (message.toUpperCase().startsWith(cmd.getCommand())) {
						command = cmd;
						break;
					}
				}
			
				// The command text is removed regardless of case, and what remains becomes the
				// value.
				String value = message.replaceAll("(?i)" + command.getCommand(), "");
				handleCommandMessage(command, value);
			} else {
				// Handle as normal message
				handleNormalMessage(message);
			}
			
			// The field is cleared only after a send. Input that is blank after trimming stays in
			// the field.
			tfMessage.setText("");
		}
	}
	
	/**
	 * The filtered text is both sent and written locally, so the sender sees the same text as
	 * others. The local copy is shown at once.
	 */
	private void handleNormalMessage(String msg) {
		// Filter bad words
		String filtered = BadwordUtil.getInstance().filterMessage(msg);
		
		ChatMessage cm = new ChatMessage();
		cm.setNickname(MamoBallGame.player.getNickname());
		cm.setMessage(filtered);
		cm.setMessageType(MessageType.NORMAL);
		
		// Send the message to the server and display it in our chat screen right away
		CRQ data = new CRQ();
		data.setChatMessage(cm);
		sendData(data);
		
		write(cm);
	}
	
	
	private void handleCommandMessage(MessageCommand command, String value) {
		if (command == MessageCommand.AVATAR) {
			
			// Grab first two characters
			if (value.trim().length() > Constants.AVATAR_LENGTH)
				value = value.trim().substring(0, Constants.AVATAR_LENGTH);
			
			// Only two characters are kept, so "abc" becomes "ab".
			sendEvent(Event.UPDATE_MY_AVATAR, value.trim());
			setMyAvatarFromSettings(value.trim());
			
			ChatMessage cm = new ChatMessage();
			cm.setMessageType(MessageType.COMMAND);
			cm.setMessage(Strings.YOUR_AVATAR_CHANGED);
			write(cm);
		} else if (command == MessageCommand.UNKNOWN){
			ChatMessage cm = new ChatMessage();
			cm.setMessageType(MessageType.COMMAND);
			cm.setMessage(Strings.UNKNOWN_COMMAND);
			write(cm);
		}
	}
	
	/**
	 * Sets the local player's avatar and sends an ARQ with the trimmed avatar and the player id.
	 */
	public void setMyAvatarFromSettings(String avatar) {
		MamoBallGame.player.setAvatar(avatar);
		
		ARQ request = new ARQ();
		request.setAvatar(avatar.trim());
		request.setPlayerId(MamoBallGame.player.getId());
		sendData(request);
	}
	
	// ----------------------------------------------------------------------------------------
	// >>> ChatMessages Helper methods
	// ----------------------------------------------------------------------------------------

	private void write(ChatMessage chatMessage) {
		// Keep the list short: once it holds more than 20 messages,
		// remove the last one. 
		if (mChatMessages.size() > 20) {
			// The check runs before the insert, so the list holds at most 21 messages: 21 drops to
			// 20, then the new one makes 21. The removed message is the oldest, because new ones
			// go to index 0.
			mChatMessages.remove(mChatMessages.size() - 1);
		}
		
		// Insert the new message to the top
		mChatMessages.add(0, chatMessage);
		lvMessages.notifyDataSetChanged();
		
		// If chat panel isn't opened, show the new message on top of scoreboard, and increase
		// the unread message count.
		if (!isPanelOpened()) {
			sendEvent(Event.SHOW_CHAT_MESSAGES_ON_SCOREBOARD_AREA, chatMessage);
			increaseAndSetMessageCount();
		}
	}
	
	private void increaseAndSetMessageCount() {
		messageCount++;
		
		String result;
		// From the 11th unread message on, the badge shows "10+" while the counter keeps rising.
		if (messageCount > 10)
			result = "10+";
		else
			result = messageCount + "";
		
		lblMessageCount.setText(result);
		setChatCountAreaVisibility(true);
	}
	
	private void resetAndHideChatCount() {
		setChatCountAreaVisibility(false);
	}
	
	private void setChatCountAreaVisibility(boolean isVisible) {
		lblMessageCount.setVisible(isVisible);
		imgMessageCountBg.setVisible(isVisible);
		
		// Hiding the badge is the only place the counter is reset.
		if (!isVisible)
			messageCount = 0;
	}
}
