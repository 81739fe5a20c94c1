// Stand-in for the game server (see README, stubs/): a kryonet server on TCP port 6106 that keeps
// the rooms in memory, answers the REMOTE requests of socket.Method and relays the peer signalling.
package com.belrevan.ball.server;

import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.RtcTransitDataRequest;
import com.belrevan.ball.socket.host.response.RtcTransitDataResponse;
import com.belrevan.ball.socket.remote.RemoteKryoRegisterer;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.socket.remote.request.CreatePlayerRequest;
import com.belrevan.ball.socket.remote.request.CreateRoomRequest;
import com.belrevan.ball.socket.remote.request.UpdatePlayerCountRequest;
import com.belrevan.ball.socket.remote.response.CloseRoomResponse;
import com.belrevan.ball.socket.remote.response.CreatePlayerResponse;
import com.belrevan.ball.socket.remote.response.CreateRoomResponse;
import com.belrevan.ball.socket.remote.response.GetRoomListResponse;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    public static final int TCP_PORT = 6106;

    private final Server mServer = new Server();
    /**
     * Rooms by their host's connection id.
     */
    private final Map<Integer, RemoteRoom> mRooms = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        new GameServer().start();
        System.out.println("Game server listening on port " + TCP_PORT);
    }

    public void start() throws IOException {
        RemoteKryoRegisterer.registerClasses(mServer);
        mServer.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                if (object instanceof BaseRequest) {
                    handle(connection, (BaseRequest) object);
                }
            }

            @Override
            public void disconnected(Connection connection) {
                // Only a host's own connection id keys a room, so a guest leaving removes nothing
                // and the room keeps the player count last reported.
                if (mRooms.remove(connection.getID()) != null) {
                    System.out.println("Room of " + connection.getID() + " dropped: host gone");
                }
            }
        });
        mServer.bind(TCP_PORT);
        mServer.start();
    }

    private void handle(Connection connection, BaseRequest request) {
        Method method = Method.valueOf(request);
        int id = connection.getID();
        System.out.println(method + " from " + id);

        if (method == Method.CREATE_PLAYER) {
            System.out.println("Player " + id + ": " + ((CreatePlayerRequest) request).nickname);
            connection.sendTCP(new CreatePlayerResponse());
        } else if (method == Method.CREATE_ROOM && ((CreateRoomRequest) request).getRoom() != null) {
            RemoteRoom room = ((CreateRoomRequest) request).getRoom();
            // Keyed by the host id the client sent, not by this connection's id, so a later
            // CLOSE_ROOM from this host removes the room only when the two match.
            mRooms.put(room.getHostId(), room);
            System.out.println("Room " + room.getName() + " of " + room.getHostId() + ", size " + room.getSize());
            connection.sendTCP(new CreateRoomResponse());
        } else if (method == Method.GET_ROOM_LIST) {
            GetRoomListResponse response = new GetRoomListResponse();
            response.roomList = new ArrayList<>(mRooms.values());
            response.totalPlayerCount = mServer.getConnections().length;
            connection.sendTCP(response);
        } else if (method == Method.CLOSE_ROOM) {
            mRooms.remove(id);
            connection.sendTCP(new CloseRoomResponse());
        } else if (method == Method.UPDATE_PLAYER_COUNT) {
            // No reply is sent, and an unknown host id is ignored.
            UpdatePlayerCountRequest update = (UpdatePlayerCountRequest) request;
            RemoteRoom room = mRooms.get(update.getHostId());
            if (room != null) {
                room.setPlayerCount(update.getPlayerCount());
            }
        } else if (method == Method.RTC_TRANSIT_DATA && ((RtcTransitDataRequest) request).getData() != null) {
            RtcTransitData data = ((RtcTransitDataRequest) request).getData();
            // The signalling is forwarded unchanged, with the source id the sender wrote, to the
            // first open connection whose id matches.
            for (Connection c : mServer.getConnections()) {
                if (c.getID() == data.getDestId()) {
                    RtcTransitDataResponse response = new RtcTransitDataResponse();
                    response.setData(data);
                    c.sendTCP(response);
                    return;
                }
            }
            sendError(connection, method, "The other player is gone.");
        } else {
            sendError(connection, method, "The server can not do that.");
        }
    }

    private void sendError(Connection connection, Method method, String message) {
        ErrorResponse error = new ErrorResponse();
        error.setMethod(method);
        error.setMessage(message);
        connection.sendTCP(error);
    }
}
