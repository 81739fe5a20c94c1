package com.belrevan.ball;

import com.belrevan.ball.enums.Event;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.model.Room;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.response.JoinRoomResponse;
import com.belrevan.ball.socket.remote.model.RemotePlayer;
import com.belrevan.ball.ui.screen.CreateRoomScreen;
import com.belrevan.ball.ui.screen.HostGameScreen;
import com.belrevan.ball.ui.screen.MenuScreen;
import com.belrevan.ball.ui.screen.RoomListScreen;
import com.belrevan.ball.ui.screen.SettingsScreen;
import com.belrevan.ball.ui.screen.UserGameScreen;
import com.belrevan.ball.ui.utility.Preference;

import java.util.UUID;

/**
 * The game: it holds this program's player, the room it is in and its id on the game server, and
 * opens the screens as the answers and events arrive.
 */
public class MamoBallGame extends BaseGame {

	public static Player player = new Player();
	/**
	 * Null while this program is in no room.
	 */
	public static Room room;
	public static RemotePlayer remotePlayer = new RemotePlayer();

	@Override
	public void create() {
		super.create();
		// Kept only on the first start; later calls leave the stored id as it is.
		Preference.getInstance().setDeviceUUID(UUID.randomUUID().toString());

		setScreen(new MenuScreen());
		connectToServer();
	}

	@Override
	public void onRemoteClientConnect(int id) {
		// The server's connection ids are unique, so the player's id in a room is the same one.
		remotePlayer.setId(id);
		player.setId(id);
		// The loading shown by connectToServer ends here.
		hideLoading();
		super.onRemoteClientConnect(id);
	}

	@Override
	public void onRemoteClientReceive(Method method, BaseResponse data) {
		super.onRemoteClientReceive(method, data);

		if (method == Method.CREATE_PLAYER) {
			setScreen(new RoomListScreen());
		} else if (method == Method.CREATE_ROOM) {
			// Replaces the create-room screen, so leaving the room goes back to the room list.
			setScreen(new HostGameScreen(), true);
		}
	}

	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		super.onHostClientReceive(method, data);

		if (method == Method.JOIN_ROOM) {
			room = ((JoinRoomResponse) data).getRoom();
			setScreen(new UserGameScreen());
		}
	}

	@Override
	public void onHostClientError(Method method, ErrorResponse error) {
		super.onHostClientError(method, error);

		// A refused join leaves no link to that host.
		if (method == Method.JOIN_ROOM) {
			disconnectHostClient();
		}
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		super.onEventReceive(event, data);

		if (event == Event.SHOW_CREATE_ROOM_SCREEN) {
			setScreen(new CreateRoomScreen());
		} else if (event == Event.SHOW_SETTINGS_SCREEN) {
			setScreen(new SettingsScreen());
		}
	}
}
