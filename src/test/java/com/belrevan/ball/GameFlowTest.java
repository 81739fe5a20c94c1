package com.belrevan.ball;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.socket.remote.RemoteKryoRegisterer;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.socket.remote.request.GetRoomListRequest;
import com.belrevan.ball.socket.remote.response.GetRoomListResponse;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.screen.CreateRoomScreen;
import com.belrevan.ball.ui.screen.HostGameScreen;
import com.belrevan.ball.ui.screen.MenuScreen;
import com.belrevan.ball.ui.screen.RoomListScreen;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.view.Label;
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

    private static void click(TextButton button) throws Exception {
        // TextButton ignores a click that follows another within 250 ms.
        Thread.sleep(300);
        onGameThread(button::toggle);
    }

    private static NicknameWindow nicknameWindow(BaseScreen menu) {
        for (Actor actor : menu.getChildren()) {
            if (actor instanceof NicknameWindow) {
                return (NicknameWindow) actor;
            }
        }
        return null;
    }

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
        final MamoBallGame game = GdxTestSupport.game();
        final BaseScreen menu = game.getCurrentScreen();
        assertTrue(menu instanceof MenuScreen);
        assertFalse(Preference.getInstance().getDeviceUUID().isEmpty());

        await(() -> nicknameWindow(menu) != null);
        NicknameWindow window = nicknameWindow(menu);
        TextField nickname = field(window, "tfNickname");
        TextButton play = field(window, "btnPlay");

        onGameThread(() -> nickname.setText(" "));
        click(play);
        assertTrue(toastShows(menu, Strings.NICKNAME_DIALOG_VALIDATION_1));
        onGameThread(() -> nickname.setText("a"));
        click(play);
        assertTrue(toastShows(menu, Strings.NICKNAME_DIALOG_VALIDATION_2));
        assertTrue(game.getCurrentScreen() == menu);

        onGameThread(() -> nickname.setText("Tester"));
        onGameThread(() -> {
            // The button lies inside the window, where a touch reaches it.
            Vector2 centre = play.localToStageCoordinates(new Vector2(play.getWidth() / 2, play.getHeight() / 2));
            assertTrue(play.isAscendantOf(play.getStage().hit(centre.x, centre.y, true)));
        });
        click(play);
        await(() -> game.getCurrentScreen() instanceof RoomListScreen);
        assertEquals("Tester", MamoBallGame.player.getNickname());

        click(field(game.getCurrentScreen(), "btnCreateRoom"));
        await(() -> game.getCurrentScreen() instanceof CreateRoomScreen);
        final BaseScreen createRoom = game.getCurrentScreen();
        assertEquals("Tester's Room", GdxTestSupport.<TextField>field(createRoom, "tfRoomName").getText());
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
        assertEquals(MamoBallGame.player.getId(), MamoBallGame.room.getHostId());

        RemoteRoom room = roomOnServer(MamoBallGame.remotePlayer.getId());
        assertEquals("Tester's Room", room.getName());
        assertEquals(6, room.getSize());
        assertEquals(1, room.getPlayerCount());
    }

    /**
     * A kicked player's game screen finishes itself while the host's message is handed round.
     */
    @Test
    public void aScreenFinishesItselfFromAMessage() throws Exception {
        final MamoBallGame game = GdxTestSupport.game();
        final BaseScreen[] screens = new BaseScreen[2];
        onGameThread(() -> {
            screens[0] = game.getCurrentScreen();
            screens[1] = new BaseScreen() {
                @Override
                public void onHostClientReceive(Method method, BaseResponse data) {
                    finish();
                }
            };
            game.setScreen(screens[1]);
            game.onHostClientReceive(Method.KICK_PLAYER, new KickPlayerResponse());
        });
        assertTrue(game.getCurrentScreen() == screens[0]);
    }

    /**
     * Asks the server for its rooms as another program would.
     */
    private static RemoteRoom roomOnServer(int hostId) throws Exception {
        final List<GetRoomListResponse> answers = new CopyOnWriteArrayList<>();
        Client client = new Client();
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
        client.connect(5000, "127.0.0.1", 6106);
        client.sendTCP(new GetRoomListRequest());
        await(() -> !answers.isEmpty());
        client.stop();
        for (RemoteRoom room : answers.get(0).roomList) {
            if (room.getHostId() == hostId) {
                return room;
            }
        }
        throw new AssertionError("the server has no room of " + hostId);
    }
}
