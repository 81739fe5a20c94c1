/*
 * The four connection phases that RtcPeer reports and RtcClient acts on.
 */
package com.belrevan.ball.network.rtc;

public enum RtcConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    FAILED
}
