package com.belrevan.ball.network.rtc;

import com.belrevan.ball.GdxTestSupport;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.model.Room;
import com.belrevan.ball.socket.host.request.JoinRoomRequest;
import com.belrevan.ball.socket.host.request.RtcTransitDataRequest;
import com.belrevan.ball.socket.host.response.JoinRoomResponse;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.socket.host.response.RtcTransitDataResponse;
import com.belrevan.ball.socket.remote.RemoteKryoRegisterer;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.belrevan.ball.GdxTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A host and a player link up as the game links them: the signalling goes through the game
 * server, and the messages then go over the peer link.
 */
public class RtcLinkTest {

    private static class Side implements RtcClient.RtcClientListener {
        final Client client = new Client();
        final RtcClient rtc;
        final int id;
        /**
         * Copy-on-write lists let the callbacks add entries while the test thread reads these
         * lists in await.
         */
        final List<Object> received = new CopyOnWriteArrayList<>();
        final List<String> states = new CopyOnWriteArrayList<>();

        Side() throws Exception {
            RemoteKryoRegisterer.registerClasses(client);
            client.start();
            client.connect(5000, "127.0.0.1", 6106);
            // Read after connect, once the server has assigned the connection id; the same id
            // serves as this side's peer id in RtcClient and in the state strings.
            id = client.getID();
            rtc = new RtcClient(id, data -> {
                RtcTransitDataRequest request = new RtcTransitDataRequest();
                request.setData(data);
                client.sendTCP(request);
            }, this);
            client.addListener(new Listener() {
                @Override
                public void received(Connection connection, Object object) {
                    if (object instanceof RtcTransitDataResponse) {
                        rtc.setRtcTransitData(((RtcTransitDataResponse) object).getData());
                    }
                }
            });
        }

        @Override
        public void onPeerConnectionStateChange(int peerId, RtcConnectionState state) {
            // Stored as "peerId:STATE" so the test can look for one peer's transition with a plain
            // contains.
            states.add(peerId + ":" + state);
        }

        @Override
        public void onDataReceive(int peerId, Object data) {
            received.add(data);
        }
    }

    @Test
    public void playerAndHostConnectExchangeAndSeeTheDisconnect() throws Exception {
        GdxTestSupport.game();
        final Side host = new Side();
        final Side player = new Side();

        player.rtc.connectToPeer(host.id);
        await(() -> host.states.contains(player.id + ":CONNECTED")
                && player.states.contains(host.id + ":CONNECTED"));

        // What is not a game message is not read, and nothing stands in for it.
        player.rtc.sendTcpData(host.id, new HashMap<String, String>());
        player.rtc.sendTcpData(host.id, new JoinRoomRequest());
        await(() -> host.received.stream().anyMatch(o -> o instanceof JoinRoomRequest));
        assertEquals(1, host.received.size());

        Player member = new Player();
        member.setTeam(Team.RED);
        JoinRoomResponse response = new JoinRoomResponse();
        response.setRoom(new Room());
        response.getRoom().addPlayer(member);
        // Sent with sendUdpData; the check below expects the nested room, its player and the
        // player's team to arrive intact.
        host.rtc.sendUdpData(player.id, response);
        await(() -> player.received.stream().anyMatch(o -> o instanceof JoinRoomResponse));
        // get(0) is the first message the player received, because the host has sent the player
        // nothing before this.
        assertEquals(Team.RED, ((JoinRoomResponse) player.received.get(0)).getRoom().getPlayerList().get(0).getTeam());

        // Stopping only the player's RtcClient is enough for the host to report that peer as
        // DISCONNECTED; the kryonet clients stay connected until the end.
        player.rtc.stop();
        await(() -> host.states.contains(player.id + ":DISCONNECTED"));

        // A kick: the host's last message reaches the player before the host drops the link.
        final Side kicked = new Side();
        kicked.rtc.connectToPeer(host.id);
        await(() -> host.states.contains(kicked.id + ":CONNECTED"));
        host.rtc.sendTcpData(kicked.id, new KickPlayerResponse());
        host.rtc.disconnectPeer(kicked.id);
        await(() -> kicked.states.contains(host.id + ":DISCONNECTED"));
        assertTrue(kicked.received.stream().anyMatch(o -> o instanceof KickPlayerResponse));

        // Each side's RtcClient and kryonet client are stopped separately; the player's RtcClient
        // was already stopped above.
        host.rtc.stop();
        host.client.stop();
        player.client.stop();
        kicked.client.stop();
    }
}
