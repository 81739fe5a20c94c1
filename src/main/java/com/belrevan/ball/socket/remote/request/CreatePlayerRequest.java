/*
 * Request carrying one public nickname string besides what BaseRequest holds.
 */
package com.belrevan.ball.socket.remote.request;

import com.belrevan.ball.socket.BaseRequest;

public class CreatePlayerRequest extends BaseRequest {
    public String nickname;
}
