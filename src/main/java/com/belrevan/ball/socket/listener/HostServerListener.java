/*
 * Callbacks for a host server: a request received with its Method, or the client with the given id
 * disconnected.
 */
package com.belrevan.ball.socket.listener;

import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.Method;

public interface HostServerListener {


    void onHostServerReceive(Method method, BaseRequest request);

    void onHostServerDisconnect(int id);

}
