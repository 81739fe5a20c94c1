/*
 * Callbacks that RemoteClient posts to the libGDX thread: a connect with this client's id, a
 * response or an ErrorResponse tagged by Method, a disconnect, or a connect failure.
 */
package com.belrevan.ball.socket.listener;

import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;

public interface RemoteClientListener {

    void onRemoteClientConnect(final int thisClientId);

    void onRemoteClientReceive(Method method, BaseResponse response);

    void onRemoteClientError(Method method, ErrorResponse response);

    void onRemoteClientDisconnect();

    void onRemoteClientConnectFail();
}
