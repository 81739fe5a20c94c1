/*
 * Request type with no fields of its own beyond those of BaseRequest.
 */
package com.belrevan.ball.socket.remote.request;

import com.belrevan.ball.socket.BaseRequest;

public class CloseRoomRequest extends BaseRequest {
}
