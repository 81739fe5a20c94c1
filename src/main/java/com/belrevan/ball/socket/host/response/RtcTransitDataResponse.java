package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseResponse;

/**
 * Carries the signalling (RtcTransitData) that the game server relays from the other peer.
 */
public class RtcTransitDataResponse extends BaseResponse {

    private RtcTransitData data;

    public RtcTransitData getData() {
        return data;
    }

    public void setData(RtcTransitData data) {
        this.data = data;
    }
}
