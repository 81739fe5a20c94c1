/*
 * Response with a public list of RemoteRoom entries and a total player count; roomList is null
 * until it is assigned.
 */
package com.belrevan.ball.socket.remote.response;

import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.remote.model.RemoteRoom;

import java.util.List;

public class GetRoomListResponse extends BaseResponse {
    public List<RemoteRoom> roomList;
    public int totalPlayerCount;
}
