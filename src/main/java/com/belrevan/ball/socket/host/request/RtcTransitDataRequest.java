package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseRequest;

/**
 * Carries a peer's signalling (RtcTransitData) to the game server, which relays it.
 */
public class RtcTransitDataRequest extends BaseRequest {

    private RtcTransitData data;

    public RtcTransitData getData() {
        return data;
    }

    public void setData(RtcTransitData data) {
        this.data = data;
    }
}
