/*
 * Registers with an endpoint's Kryo every class the remote client exchanges with the server. This
 * covers collection and library types, the room and player models, RTC signalling data, the base
 * message types, each request and response, and Method. Kryo gives ids in the order of the
 * register calls, so the server must register the same classes in the same order. Inserting a
 * class anywhere but the end shifts the ids of every class registered after it.
 */
package com.belrevan.ball.socket.remote;

import com.esotericsoftware.kryonet.EndPoint;
import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.RtcTransitDataRequest;
import com.belrevan.ball.socket.host.response.RtcTransitDataResponse;
import com.belrevan.ball.socket.remote.model.RemotePlayer;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.socket.remote.request.CloseRoomRequest;
import com.belrevan.ball.socket.remote.request.CreatePlayerRequest;
import com.belrevan.ball.socket.remote.request.CreateRoomRequest;
import com.belrevan.ball.socket.remote.request.GetRoomListRequest;
import com.belrevan.ball.socket.remote.request.UpdatePlayerCountRequest;
import com.belrevan.ball.socket.remote.response.CloseRoomResponse;
import com.belrevan.ball.socket.remote.response.CreatePlayerResponse;
import com.belrevan.ball.socket.remote.response.CreateRoomResponse;
import com.belrevan.ball.socket.remote.response.GetRoomListResponse;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

public class RemoteKryoRegisterer {

    public static void registerClasses(EndPoint endPoint) {

        register(endPoint, HashMap.class);
        register(endPoint, Array.class);
        register(endPoint, ArrayList.class);
        register(endPoint, Comparable.class);

        register(endPoint, RemoteRoom.class);
        register(endPoint, RemotePlayer.class);

        register(endPoint, RtcTransitData.class);

        // The base classes get their own entries, because Kryo needs each concrete class
        // registered separately; registering a parent does not cover its subclasses.
        register(endPoint, BaseData.class);
        register(endPoint, BaseRequest.class);
        register(endPoint, BaseResponse.class);

        register(endPoint, CreateRoomRequest.class);
        register(endPoint, CreatePlayerRequest.class);
        register(endPoint, GetRoomListRequest.class);
        register(endPoint, CloseRoomRequest.class);
        register(endPoint, UpdatePlayerCountRequest.class);
        register(endPoint, RtcTransitDataRequest.class);

        register(endPoint, CreateRoomResponse.class);
        register(endPoint, CreatePlayerResponse.class);
        register(endPoint, GetRoomListResponse.class);
        register(endPoint, CloseRoomResponse.class);
        register(endPoint, ErrorResponse.class);
        register(endPoint, RtcTransitDataResponse.class);

        register(endPoint, Method.class);
    }

    /**
     * Calls register(Class) without an explicit id, so Kryo gives each class the next free id.
     */
    private static void register(EndPoint endPoint, Class<?> clazz) {
        endPoint.getKryo().register(clazz);
    }
}
