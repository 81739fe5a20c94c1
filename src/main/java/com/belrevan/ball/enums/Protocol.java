/*
 * Names the two transport protocols, TCP and UDP.
 */
package com.belrevan.ball.enums;

public enum Protocol {
    TCP, UDP
}
