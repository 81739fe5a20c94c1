/*
 * Callbacks for a host client: a connect with this client's id, a response or an ErrorResponse
 * tagged with its Method, a disconnect, or a failed connect.
 */
package com.belrevan.ball.socket.listener;

import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;

public interface HostClientListener {

    void onHostClientConnect(final int thisClientId);

    void onHostClientReceive(Method method, BaseResponse response);

    void onHostClientError(Method method, ErrorResponse response);

    void onHostClientDisconnect();

    void onHostClientConnectFail();
}
