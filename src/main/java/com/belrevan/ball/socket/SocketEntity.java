/*
 * Envelope that pairs a payload with its Method and that method's endpoint and protocol. It can
 * only be made through build, which finds the method from the payload's class. toString renders
 * the whole envelope as JSON using one Gson instance shared by all entities.
 */
package com.belrevan.ball.socket;

import com.google.gson.Gson;
import com.belrevan.ball.enums.Endpoint;
import com.belrevan.ball.enums.Protocol;

public class SocketEntity {
    private BaseData mData;
    private Method mMethod;
    private Endpoint mEndpoint;
    private Protocol mProtocol;
    /**
     * Static, so every toString call reuses this one serializer instead of creating a new one.
     */
    private static Gson sGson = new Gson();

    private SocketEntity(Method entityType, BaseData data) {
        mData = data;
        mMethod = entityType;
        mEndpoint = entityType.getEndpoint();
        mProtocol = entityType.getProtocol();
    }

    public Endpoint getEndpoint() {
        return mEndpoint;
    }

    public Protocol getProtocol() {
        return mProtocol;
    }

    public Method getMethod() {
        return mMethod;
    }

    public BaseData getData() {
        return mData;
    }

    @Override
    public String toString() {
        return sGson.toJson(this);
    }

    public static SocketEntity build(BaseData data) {
        Method requestType = Method.valueOf(data);
        return new SocketEntity(requestType, data);
    }
}
