package com.belrevan.ball.network.rtc;

/**
 * Peer signalling (offer, answer, candidate) relayed by the game server from the source id to the
 * destination id. The payload type is kept as its ordinal, since Kryo registers no enum but Method.
 */
public class RtcTransitData {
    private int mSourceId;
    private int mDestId;
    private byte mPayloadType;
    private String mPayload;

    public int getSourceId() {
        return mSourceId;
    }

    public void setSourceId(int sourceId) {
        mSourceId = sourceId;
    }

    public int getDestId() {
        return mDestId;
    }

    public void setDestId(int destId) {
        mDestId = destId;
    }

    public RtcPayloadType getPayloadType() {
        return RtcPayloadType.values()[mPayloadType];
    }

    public void setPayloadType(RtcPayloadType payloadType) {
        mPayloadType = (byte) payloadType.ordinal();
    }

    public String getPayload() {
        return mPayload;
    }

    public void setPayload(String payload) {
        mPayload = payload;
    }
}
