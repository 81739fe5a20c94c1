/*
 * Drives the one shared game as a user would, from the nickname window through settings and room
 * creation to the host's lobby, and checks one screen callback on its own. Every UI change is
 * posted to the game thread with onGameThread, and every wait on the game or the server goes
 * through await, since answers arrive asynchronously. Private widgets are reached by name through
 * field, so renaming one of them breaks these tests only when they run. The created room is also
 * read back from the server by a second Kryonet client. The second test ends on the screen it
 * found, so the first still starts on the menu if run after it on a fresh game.
 */
package com.belrevan.ball;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.JoinRoomRequest;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.socket.remote.RemoteKryoRegisterer;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.socket.remote.request.GetRoomListRequest;
import com.belrevan.ball.socket.remote.response.GetRoomListResponse;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.dialog.SelectMapDialog;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.screen.CreateRoomScreen;
import com.belrevan.ball.ui.screen.HostGameScreen;
import com.belrevan.ball.ui.screen.MenuScreen;
import com.belrevan.ball.ui.screen.RoomListScreen;
import com.belrevan.ball.ui.screen.SettingsScreen;
import com.belrevan.ball.ui.stage.HostLobbyStage;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ListView;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TextField;
import com.belrevan.ball.ui.window.NicknameWindow;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.belrevan.ball.GdxTestSupport.await;
import static com.belrevan.ball.GdxTestSupport.field;
import static com.belrevan.ball.GdxTestSupport.onGameThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the start to the host's lobby, as a player clicks through it.
 */
public class GameFlowTest {

    /**
     * Toggling fires the button's change event on the game thread, where the UI is handled;
     * sleeping 300 ms clears the 250 ms guard even for two clicks in a row.
     */
    private static void click(TextButton button) throws Exception {
        // TextButton ignores a click that follows another within 250 ms.
        Thread.sleep(300);
        onGameThread(button::toggle);
    }

    /**
     * Only the menu's direct children are searched; null means the window is not shown yet, which
     * the test polls for with await.
     */
    private static NicknameWindow nicknameWindow(BaseScreen menu) {
        for (Actor actor : menu.getChildren()) {
            if (actor instanceof NicknameWindow) {
                return (NicknameWindow) actor;
            }
        }
        return null;
    }

    /**
     * Toasts are searched on the container stage, not among the screen's children, and the label
     * text must match exactly; a toast that is already removed gives false.
     */
    private static boolean toastShows(BaseScreen screen, String message) {
        for (Actor actor : screen.getContainerStage().getActors()) {
            if (actor instanceof Toast && message.equals(
                    GdxTestSupport.<Label>field(actor, "lblMessage").getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nicknameRoomListAndCreateRoom() throws Exception {
        // game() returns only after the server has given this program a connection id, so the
        // first screen is already set.
        final MamoBallGame game = GdxTestSupport.game();
        final BaseScreen menu = game.getCurrentScreen();
        assertTrue(menu instanceof MenuScreen);
        // create() stores a device id before the menu is opened, so it is non-empty by now.
        assertFalse(Preference.getInstance().getDeviceUUID().isEmpty());

        await(() -> nicknameWindow(menu) != null);
        NicknameWindow window = nicknameWindow(menu);
        TextField nickname = field(window, "tfNickname");
        TextButton play = field(window, "btnPlay");

        // A blank nickname and a one-letter one are each refused with their own toast.
        onGameThread(() -> nickname.setText(" "));
        click(play);
        assertTrue(toastShows(menu, Strings.NICKNAME_DIALOG_VALIDATION_1));
        onGameThread(() -> nickname.setText("a"));
        click(play);
        assertTrue(toastShows(menu, Strings.NICKNAME_DIALOG_VALIDATION_2));
        // Identity, not type: the very same menu object must still be current after both refusals.
        assertTrue(game.getCurrentScreen() == menu);

        onGameThread(() -> nickname.setText("Tester"));
        onGameThread(() -> {
            // The button lies inside the window, where a touch reaches it.
            Vector2 centre = play.localToStageCoordinates(new Vector2(play.getWidth() / 2, play.getHeight() / 2));
            // With touchable true, hit returns the deepest touchable actor at that point; if it
            // lies inside play, no other actor covers the button's centre.
            assertTrue(play.isAscendantOf(play.getStage().hit(centre.x, centre.y, true)));
        });
        click(play);
        // The game opens the room list only when the server's CREATE_PLAYER answer arrives, so
        // this waits on a round trip.
        await(() -> game.getCurrentScreen() instanceof RoomListScreen);
        assertEquals("Tester", MamoBallGame.player.getNickname());

        // Settings: Default tells of the saved defaults only once Yes has stored them.
        click(field(game.getCurrentScreen(), "btnSettings"));
        await(() -> game.getCurrentScreen() instanceof SettingsScreen);
        final BaseScreen settings = game.getCurrentScreen();
        click(field(settings, "btnDefault"));
        assertFalse(toastShows(settings, Strings.SETTINGS_SET_SUCCESS));
        // Only alert dialogs that have a positive button are clicked; those whose btnPositive is
        // null are skipped.
        for (BaseDialog dialog : settings.getActiveDialogs()) {
            if (dialog instanceof AlertDialog && GdxTestSupport.<TextButton>field(dialog, "btnPositive") != null) {
                click(field(dialog, "btnPositive"));
            }
        }
        await(() -> toastShows(settings, Strings.SETTINGS_SET_SUCCESS));
        // Cancel leads back to the room list, which is awaited before its buttons are looked up.
        click(field(settings, "btnCancel"));
        await(() -> game.getCurrentScreen() instanceof RoomListScreen);

        click(field(game.getCurrentScreen(), "btnCreateRoom"));
        await(() -> game.getCurrentScreen() instanceof CreateRoomScreen);
        final BaseScreen createRoom = game.getCurrentScreen();
        // The room name is filled in from the nickname before the user types anything.
        assertEquals("Tester's Room", GdxTestSupport.<TextField>field(createRoom, "tfRoomName").getText());
        // One press of increase before creating; the server's reported size is checked below as 6.
        click(field(createRoom, "btnIncrease"));
        click(field(createRoom, "btnCreate"));

        // Without a location, the room is made once the notice is confirmed.
        for (BaseDialog dialog : createRoom.getActiveDialogs()) {
            if (dialog instanceof AlertDialog) {
                click(field(dialog, "btnNeutral"));
            }
        }
        await(() -> game.getCurrentScreen() instanceof HostGameScreen);
        assertTrue(game.isHost());
        // The host's id in the room is the server connection id, which onRemoteClientConnect also
        // gave the player.
        assertEquals(MamoBallGame.player.getId(), MamoBallGame.room.getHostId());

        // Read through a separate client, so these values come from the server and not from local
        // state; a player count of 1 is the host alone.
        RemoteRoom room = roomOnServer(MamoBallGame.remotePlayer.getId());
        assertEquals("Tester's Room", room.getName());
        assertEquals(6, room.getSize());
        assertEquals(1, room.getPlayerCount());

        // The lobby: a cancelled map is forgotten, and a list keeps no selection past its rows.
        final HostLobbyStage lobby = field(game.getCurrentScreen(), "mLobbyStage");
        // After a pick of row 1 is cancelled, a plain Select must leave the room on CLASSIC, which
        // the assertion compares by ordinal.
        final SelectMapDialog maps = lobby.dSelectMap;
        onGameThread(() -> {
            ListView list = field(maps, "lvMapList");
            list.setSelectedIndex(9);
            list.setSelectedIndex(0);
            maps.show();
            maps.onItemClick(1);
            maps.clicked(field(maps, "btnCancel"));
            maps.show();
            maps.clicked(field(maps, "btnSelect"));
        });
        assertEquals(MapType.CLASSIC.ordinal(), MamoBallGame.room.getMapType());

        // Each rebuild of the team tables leaves one drag source a player, and the three targets.
        final Player guest = new Player();
        // A guest with id 99 joins and then drops; the sender id and the disconnect use the same
        // 99, so the lobby can match the two.
        guest.setId(99);
        guest.setNickname("Guest");
        final JoinRoomRequest join = new JoinRoomRequest();
        join.setPlayer(guest);
        join.setSenderId(99);
        onGameThread(() -> lobby.onHostServerReceive(Method.JOIN_ROOM, join));
        onGameThread(() -> lobby.onHostServerDisconnect(99));
        // With the guest gone only the host remains, so one drag source; a source left over from
        // the guest's rebuild would make it 2.
        assertEquals(1, GdxTestSupport.<ObjectMap<?, ?>>field(lobby.ddTeams, "sourceListeners").size);
        assertEquals(3, GdxTestSupport.<Array<?>>field(lobby.ddTeams, "targets").size);
    }

    /**
     * A kicked player's game screen finishes itself while the host's message is handed round.
     */
    @Test
    public void aScreenFinishesItselfFromAMessage() throws Exception {
        final MamoBallGame game = GdxTestSupport.game();
        // An array, because the lambda below cannot assign captured locals, and the screens are
        // compared after it returns.
        final BaseScreen[] screens = new BaseScreen[2];
        onGameThread(() -> {
            screens[0] = game.getCurrentScreen();
            // This screen finishes on any host message, whatever its method or data.
            screens[1] = new BaseScreen() {
                @Override
                public void onHostClientReceive(Method method, BaseResponse data) {
                    finish();
                }
            };
            game.setScreen(screens[1]);
            // Sent to the game rather than to the screen, so the game's own handling runs around
            // the screen's finish.
            game.onHostClientReceive(Method.KICK_PLAYER, new KickPlayerResponse());
        });
        // finish() must have brought back the screen that was current before, compared by
        // identity.
        assertTrue(game.getCurrentScreen() == screens[0]);
    }

    /**
     * Asks the server for its rooms as another program would.
     */
    private static RemoteRoom roomOnServer(int hostId) throws Exception {
        // The listener runs on Kryonet's thread while this thread polls, so the list must be safe
        // to read and write at once.
        final List<GetRoomListResponse> answers = new CopyOnWriteArrayList<>();
        Client client = new Client();
        // The classes must be registered as the server registers them, or Kryo cannot decode the
        // room list.
        RemoteKryoRegisterer.registerClasses(client);
        client.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                if (object instanceof GetRoomListResponse) {
                    answers.add((GetRoomListResponse) object);
                }
            }
        });
        client.start();
        // A 5000 ms connect timeout; the test takes for granted that the server started in game()
        // listens on this loopback port.
        client.connect(5000, "127.0.0.1", 6106);
        client.sendTCP(new GetRoomListRequest());
        await(() -> !answers.isEmpty());
        // The client is stopped before the rooms are read; only the first answer is used.
        client.stop();
        for (RemoteRoom room : answers.get(0).roomList) {
            if (room.getHostId() == hostId) {
                return room;
            }
        }
        // No room with this host id means the create did not reach the server.
        throw new AssertionError("the server has no room of " + hostId);
    }
}
