package com.belrevan.ball.socket;

import java.io.Serializable;

/**
 * Root of every message. The peer link sends it with Java serialization and the game server with
 * Kryo, which needs the no-arg constructor.
 */
public class BaseData implements Serializable {
}
