/*
 * Serializable message with a single public int id. It does not extend BaseRequest.
 */
package com.belrevan.ball.socket.host.request;

import java.io.Serializable;

public class Ping implements Serializable {

    public int id;
}
