/*
 * Request carrying one RemoteRoom; the constructor leaves it null, so getRoom returns null until
 * setRoom is called.
 */
package com.belrevan.ball.socket.remote.request;

import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.remote.model.RemoteRoom;

public class CreateRoomRequest extends BaseRequest {

    private RemoteRoom mRoom;

    public CreateRoomRequest() {

    }

    public void setRoom(RemoteRoom room) {
        mRoom = room;
    }

    public RemoteRoom getRoom() {
        return mRoom;
    }

}
