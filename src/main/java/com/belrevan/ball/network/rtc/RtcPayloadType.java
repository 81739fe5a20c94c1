/*
 * Signaling message kinds: INIT starts negotiation, followed by the SDP offer, the answer and ICE
 * candidates.
 */
package com.belrevan.ball.network.rtc;

public enum RtcPayloadType {
    INIT,
    OFFER,
    ANSWER,
    CANDIDATE
}
