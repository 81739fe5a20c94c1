/*
 * Request that adds no fields or behaviour to BaseRequest beyond an empty constructor.
 */
package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.socket.BaseRequest;

public class LeaveRoomRequest extends BaseRequest {

    public LeaveRoomRequest() {
    }
}
