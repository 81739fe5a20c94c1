package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.model.Room;
import com.belrevan.ball.socket.BaseResponse;

/**
 * Sent only to the player who joined, with the whole room.
 */
public class JoinRoomResponse extends BaseResponse {
    // room
    private Room r;

    public Room getRoom() {
        return r;
    }

    public void setRoom(Room room) {
        this.r = room;
    }
}
