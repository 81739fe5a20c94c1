/*
 * Checks how Method.valueOf maps a message object to its Method, and how SocketEntity.build adds
 * the endpoint, transport and loading flag that come with it. The second test shows that an
 * ErrorResponse maps to whichever method it carries, and that a class no method lists maps to
 * ERROR.
 */
package com.belrevan.ball.socket;

import com.belrevan.ball.enums.Endpoint;
import com.belrevan.ball.enums.Protocol;
import com.belrevan.ball.socket.host.request.JRQ;
import com.belrevan.ball.socket.host.request.JoinRoomRequest;
import com.belrevan.ball.socket.host.response.JRS;
import com.belrevan.ball.socket.host.response.PR;
import com.belrevan.ball.socket.host.response.RoomClosedResponse;
import com.belrevan.ball.socket.remote.request.UpdatePlayerCountRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MethodTest {

    @Test
    public void requestsAndResponsesFindTheirMethodEndpointAndTransport() {
        SocketEntity join = SocketEntity.build(new JoinRoomRequest());
        assertEquals(Method.JOIN_ROOM, join.getMethod());
        assertEquals(Endpoint.HOST, join.getEndpoint());
        assertTrue(join.getMethod().isShowLoading());

        assertEquals(Method.UPDATE_PLAYER_COUNT, Method.valueOf(new UpdatePlayerCountRequest()));
        assertEquals(Endpoint.CLIENT, SocketEntity.build(new RoomClosedResponse()).getEndpoint());
        assertEquals(Protocol.UDP, SocketEntity.build(new PR()).getProtocol());
        // JRQ maps to the host-bound control pad method, and JRS to the client-bound one.
        assertEquals(Method.SEND_CONTROL_PAD_STATE_TO_HOST, Method.valueOf(new JRQ()));
        // JRS sits in the request column of its method.
        assertEquals(Method.SEND_CONTROL_PAD_STATE_TO_CLIENT, Method.valueOf(new JRS()));
        assertFalse(Method.GET_ROOM_LIST.isShowLoading());
    }

    @Test
    public void errorsCarryTheMethodTheyAnswer() {
        ErrorResponse error = new ErrorResponse();
        // Before setMethod the error carries no method, so valueOf gives null here rather than the
        // ERROR fallback checked below.
        assertNull(Method.valueOf(error));
        error.setMethod(Method.JOIN_ROOM);
        assertEquals(Method.JOIN_ROOM, Method.valueOf(error));
        assertEquals(Protocol.TCP, SocketEntity.build(error).getProtocol());

        // A class that no method lists falls back to ERROR.
        assertEquals(Method.ERROR, Method.valueOf(new BaseResponse()));
    }
}
