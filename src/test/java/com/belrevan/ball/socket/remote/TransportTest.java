/*
 * Round-trips the program's messages through both ways they travel. throughKryo registers the
 * classes on a new kryonet Client, writes the message with its class, and reads it back. The first
 * test sends a room list, a signalling request and an error that way. The second copies a join
 * response, with its room and player, through Java object streams.
 */
package com.belrevan.ball.socket.remote;

import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.model.Room;
import com.belrevan.ball.network.rtc.RtcPayloadType;
import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.RtcTransitDataRequest;
import com.belrevan.ball.socket.host.response.JoinRoomResponse;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.socket.remote.response.GetRoomListResponse;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryonet.Client;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The game server's messages go through Kryo as RemoteKryoRegisterer registers them; the peer
 * link's go through Java serialization.
 */
public class TransportTest {

    private static Object throughKryo(Object message) {
        Client endPoint = new Client();
        RemoteKryoRegisterer.registerClasses(endPoint);
        Kryo kryo = endPoint.getKryo();
        // With registration required, Kryo throws on any class the registerer left out instead of
        // writing its name, so each round trip also shows that every class in the message is
        // registered.
        kryo.setRegistrationRequired(true);
        // This constructor also sets the buffer's maximum to 4096 bytes, so a message larger than
        // that fails to write instead of growing the buffer.
        Output output = new Output(4096);
        kryo.writeClassAndObject(output, message);
        // toBytes copies only the bytes written, so the Input holds this one message and nothing
        // after it.
        return kryo.readClassAndObject(new Input(output.toBytes()));
    }

    @Test
    public void roomListSignallingAndErrorsCrossTheGameServer() {
        GetRoomListResponse list = new GetRoomListResponse();
        list.roomList = new ArrayList<>();
        RemoteRoom room = new RemoteRoom();
        room.setHostId(4);
        room.setName("Room");
        room.setPassword("secret");
        room.setCountryCode("none");
        room.setSize(6);
        list.roomList.add(room);
        list.totalPlayerCount = 3;

        GetRoomListResponse listCopy = (GetRoomListResponse) throughKryo(list);
        assertEquals(3, listCopy.totalPlayerCount);
        assertEquals(4, listCopy.roomList.get(0).getHostId());
        assertEquals(6, listCopy.roomList.get(0).getSize());
        assertEquals("secret", listCopy.roomList.get(0).getPassword());

        RtcTransitData data = new RtcTransitData();
        data.setSourceId(5);
        data.setDestId(4);
        data.setPayloadType(RtcPayloadType.CANDIDATE);
        data.setPayload("{\"sdp\":\"candidate\"}");
        RtcTransitDataRequest request = new RtcTransitDataRequest();
        request.setData(data);
        request.setSenderId(5);

        RtcTransitDataRequest requestCopy = (RtcTransitDataRequest) throughKryo(request);
        assertEquals(5, requestCopy.getSenderId());
        assertEquals(4, requestCopy.getData().getDestId());
        assertEquals(RtcPayloadType.CANDIDATE, requestCopy.getData().getPayloadType());
        assertEquals(data.getPayload(), requestCopy.getData().getPayload());

        ErrorResponse error = new ErrorResponse();
        error.setMethod(Method.CREATE_ROOM);
        error.setMessage("no");
        // Only the method is checked after the round trip, so the error's method field has to
        // survive Kryo.
        assertEquals(Method.CREATE_ROOM, Method.valueOf((ErrorResponse) throughKryo(error)));
    }

    @Test
    public void aRoomCrossesThePeerLink() throws Exception {
        Room room = new Room();
        room.setName("Room");
        room.setScoreLimit(3);
        Player player = new Player();
        player.setId(9);
        player.setNickname("ab");
        player.setTeam(Team.BLUE);
        room.addPlayer(player);
        JoinRoomResponse response = new JoinRoomResponse();
        response.setRoom(room);

        // Java serialization needs every object in the graph, from the response through the room
        // to the player, to be Serializable; otherwise writeObject throws
        // NotSerializableException.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(response);
        JoinRoomResponse copy = (JoinRoomResponse) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(3, copy.getRoom().getScoreLimit());
        assertEquals("ab", copy.getRoom().getPlayerList().get(0).getNickname());
        assertEquals(Team.BLUE, copy.getRoom().getPlayerList().get(0).getTeam());
        // The copy still maps to JOIN_ROOM, so the response's class comes through deserialization
        // unchanged.
        assertEquals(Method.JOIN_ROOM, Method.valueOf(copy));
    }
}
