/*
 * Lists every message kind exchanged over the sockets. Each constant ties a kind to the endpoint
 * that handles it, the transport it uses, its request and response payload classes, and a loading
 * flag. valueOf maps a payload object back to its constant by exact class. SocketEntity uses this
 * to wrap outgoing data, and the host classes use it to tag received data before handing it to
 * their listeners.
 */
package com.belrevan.ball.socket;

import com.belrevan.ball.enums.Endpoint;
import com.belrevan.ball.enums.Protocol;
import com.belrevan.ball.socket.host.request.ARQ;
import com.belrevan.ball.socket.host.request.CRQ;
import com.belrevan.ball.socket.host.request.JRQ;
import com.belrevan.ball.socket.host.request.JoinRoomRequest;
import com.belrevan.ball.socket.host.request.KRQ;
import com.belrevan.ball.socket.host.request.LeaveRoomRequest;
import com.belrevan.ball.socket.host.request.RtcTransitDataRequest;
import com.belrevan.ball.socket.host.request.SRQ;
import com.belrevan.ball.socket.host.response.ARS;
import com.belrevan.ball.socket.host.response.CMS;
import com.belrevan.ball.socket.host.response.GameStateResponse;
import com.belrevan.ball.socket.host.response.JRS;
import com.belrevan.ball.socket.host.response.JoinRoomResponse;
import com.belrevan.ball.socket.host.response.KRS;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.socket.host.response.LimitChangeResponse;
import com.belrevan.ball.socket.host.response.MRS;
import com.belrevan.ball.socket.host.response.MatchStateResponse;
import com.belrevan.ball.socket.host.response.PR;
import com.belrevan.ball.socket.host.response.PlayerJoinedResponse;
import com.belrevan.ball.socket.host.response.PlayerLeavedResponse;
import com.belrevan.ball.socket.host.response.RoomClosedResponse;
import com.belrevan.ball.socket.host.response.RtcTransitDataResponse;
import com.belrevan.ball.socket.host.response.SRS;
import com.belrevan.ball.socket.host.response.STRS;
import com.belrevan.ball.socket.host.response.TeamChangeResponse;
import com.belrevan.ball.socket.remote.request.CloseRoomRequest;
import com.belrevan.ball.socket.remote.request.CreatePlayerRequest;
import com.belrevan.ball.socket.remote.request.CreateRoomRequest;
import com.belrevan.ball.socket.remote.request.GetRoomListRequest;
import com.belrevan.ball.socket.remote.request.UpdatePlayerCountRequest;
import com.belrevan.ball.socket.remote.response.CloseRoomResponse;
import com.belrevan.ball.socket.remote.response.CreatePlayerResponse;
import com.belrevan.ball.socket.remote.response.CreateRoomResponse;
import com.belrevan.ball.socket.remote.response.GetRoomListResponse;

/**
 * A null request or response class means no payload of that direction maps to the constant, and
 * valueOf cannot find the kind through it.
 */
public enum Method {
    // Remote

    RTC_TRANSIT_DATA(Endpoint.REMOTE, Protocol.TCP, RtcTransitDataRequest.class, RtcTransitDataResponse.class, false),
    /**
     * Only CREATE_ROOM, CLOSE_ROOM, CREATE_PLAYER and JOIN_ROOM pass true for the loading flag;
     * every other constant, ERROR included, passes false.
     */
    CREATE_ROOM(Endpoint.REMOTE, Protocol.TCP, CreateRoomRequest.class, CreateRoomResponse.class, true),
    CLOSE_ROOM(Endpoint.REMOTE, Protocol.TCP, CloseRoomRequest.class, CloseRoomResponse.class, true),
    CREATE_PLAYER(Endpoint.REMOTE, Protocol.TCP, CreatePlayerRequest.class, CreatePlayerResponse.class, true),
    GET_ROOM_LIST(Endpoint.REMOTE, Protocol.TCP, GetRoomListRequest.class, GetRoomListResponse.class, false),
    /**
     * No response class is registered, so only an UpdatePlayerCountRequest resolves to this
     * constant.
     */
    UPDATE_PLAYER_COUNT(Endpoint.REMOTE, Protocol.TCP, UpdatePlayerCountRequest.class, null, false),

    // Host

    JOIN_ROOM(Endpoint.HOST, Protocol.TCP, JoinRoomRequest.class, JoinRoomResponse.class, true),
    SEND_CHAT_MESSAGE_TO_HOST(Endpoint.HOST, Protocol.TCP, CRQ.class, null, false),
    /**
     * UDP carries the frequent small state kinds (shouts, kick button and pad states, positions,
     * sounds), while chat, avatars, joins, leaves and room changes go over TCP.
     */
    SEND_SHOUT_TO_HOST(Endpoint.HOST, Protocol.UDP, SRQ.class, null, false),
    SEND_KICK_BUTTON_STATE_TO_HOST(Endpoint.HOST, Protocol.UDP, KRQ.class, null, false),
    SEND_CONTROL_PAD_STATE_TO_HOST(Endpoint.HOST, Protocol.UDP, JRQ.class, null, false),
    SEND_AVATAR_TO_HOST(Endpoint.HOST, Protocol.TCP, ARQ.class, null, false),
    LEAVE_ROOM(Endpoint.HOST, Protocol.TCP, LeaveRoomRequest.class, null, false),

    // Client

    ROOM_CLOSED(Endpoint.CLIENT, Protocol.TCP, null, RoomClosedResponse.class, false),
    LIMIT_CHANGE(Endpoint.CLIENT, Protocol.TCP, null, LimitChangeResponse.class, false),
    TEAM_CHANGE(Endpoint.CLIENT, Protocol.TCP, null, TeamChangeResponse.class, false),
    SEND_CONTROL_PAD_STATE_TO_CLIENT(Endpoint.CLIENT, Protocol.UDP, JRS.class, null, false),
    SEND_KICK_BUTTON_STATE_TO_CLIENT(Endpoint.CLIENT, Protocol.UDP, null, KRS.class, false),
    UPDATE_MATCH_STATE(Endpoint.CLIENT, Protocol.TCP, null, MatchStateResponse.class, false),
    UPDATE_GAME_STATE(Endpoint.CLIENT, Protocol.TCP, null, GameStateResponse.class, false),
    UPDATE_POSITIONS(Endpoint.CLIENT, Protocol.UDP, null, PR.class, false),
    KICK_PLAYER(Endpoint.CLIENT, Protocol.TCP, null, KickPlayerResponse.class, false),
    SEND_CHAT_MESSAGE_TO_CLIENT(Endpoint.CLIENT, Protocol.TCP, null, CMS.class, false),
    SEND_SHOUT_TO_CLIENT(Endpoint.CLIENT, Protocol.UDP, null, SRS.class, false),
    SEND_AVATAR_TO_CLIENT(Endpoint.CLIENT, Protocol.TCP, null, ARS.class, false),
    PLAYER_LEAVED(Endpoint.CLIENT, Protocol.TCP, null, PlayerLeavedResponse.class, false),
    PLAYER_JOINED(Endpoint.CLIENT, Protocol.TCP, null, PlayerJoinedResponse.class, false),
    UPDATE_TIME_AND_SCORE(Endpoint.CLIENT, Protocol.TCP, null, STRS.class, false),
    PLAY_SOUND(Endpoint.CLIENT, Protocol.UDP, null, MRS.class, false),

    // Error
    ERROR(null, null, null, ErrorResponse.class, false),
    /**
     * The lone semicolon ends the constant list so fields and methods can follow. ERROR has a null
     * endpoint and protocol, so any SocketEntity built for it carries nulls for both.
     */
    ;

    private Endpoint mEndpoint;
    private Protocol mProtocol;
    private Class<?> mRequestClass;
    private Class<?> mResponseClass;
    private boolean isShowLoading;

    Method(Endpoint endpoint, Protocol protocol, Class<?> requestClass, Class<?> responseClass, boolean isShowLoading) {
        mEndpoint = endpoint;
        mProtocol = protocol;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        this.isShowLoading = isShowLoading;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public Endpoint getEndpoint() {
        return mEndpoint;
    }

    public Protocol getProtocol() {
        return mProtocol;
    }

    public Class<?> getRequestClass() {
        return mRequestClass;
    }

    public Class<?> getResponseClass() {
        return mResponseClass;
    }

    /**
     * Resolves a payload to its constant; baseData must be non-null because its class is read
     * first. Matching uses exact class equality, so an instance of a subclass of a registered
     * payload matches no constant.
     */
    public static Method valueOf(BaseData baseData) {
        Class<?> clazz = baseData.getClass();
        Method result;

        // An error answers for another call, so the method stored in it is returned, which is null
        // if setMethod was never called; the loop is skipped.
        if (baseData instanceof ErrorResponse) {
            result = ((ErrorResponse) baseData).getMethod();

        }
        else {
            // ERROR is the fallback when the loop finds no constant listing the class.
            result = ERROR;
            for (Method t : values()) {
                // The loop breaks on the first hit in declaration order, so a class listed under
                // two constants resolves to the earlier one. For example, a CreateRoomRequest
                // stops the loop at CREATE_ROOM, the second constant.
                if (clazz == t.getRequestClass() || clazz == t.getResponseClass()) {
                    result = t;
                    break;
                }
            }
        }

        return result;
    }
}
