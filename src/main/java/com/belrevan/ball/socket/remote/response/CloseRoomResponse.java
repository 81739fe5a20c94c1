/*
 * Response type with no fields of its own beyond those of BaseResponse.
 */
package com.belrevan.ball.socket.remote.response;

import com.belrevan.ball.socket.BaseResponse;

public class CloseRoomResponse extends BaseResponse {
}
