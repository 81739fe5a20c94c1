/*
 * Response that adds no fields or behaviour to BaseResponse beyond an empty constructor.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.socket.BaseResponse;

public class RoomClosedResponse extends BaseResponse {

    public RoomClosedResponse() {
    }
}
