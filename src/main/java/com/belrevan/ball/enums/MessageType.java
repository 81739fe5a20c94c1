/*
 * Classifies chat messages as system, command or normal.
 */
package com.belrevan.ball.enums;

public enum MessageType {
    SYSTEM,
    COMMAND,
    NORMAL;

}
