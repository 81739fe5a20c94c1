/*
 * Names the three endpoint roles, REMOTE, HOST and CLIENT, as plain constants.
 */
package com.belrevan.ball.enums;

public enum Endpoint {
    REMOTE,
    HOST,
    CLIENT
}
