/*
 * Serializable reply with a single public int id. It does not extend BaseResponse.
 */
package com.belrevan.ball.socket.host.response;

import java.io.Serializable;

public class Pong implements Serializable {

    public int id;
}
