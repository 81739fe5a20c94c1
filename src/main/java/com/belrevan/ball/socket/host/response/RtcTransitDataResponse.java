package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseResponse;

/**
 * Carries an RtcTransitData payload from host to client. It is null until set.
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
