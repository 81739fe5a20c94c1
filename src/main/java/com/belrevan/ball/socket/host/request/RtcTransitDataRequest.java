package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseRequest;

/**
 * Carries an RtcTransitData payload from client to host. It is null until setData is called.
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
