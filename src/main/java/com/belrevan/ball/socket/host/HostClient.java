/*
 * Client side of a peer link to a room host. connect creates an RtcClient under this player's id
 * and connects to the host peer on a new thread. Signalling data from the RtcClient is sent to the
 * remote server over TCP, and the server's replies come back through setRtcTransitDataResponse.
 * Incoming payloads and connection state changes are posted to the render thread for the listener.
 * sendPing and the pong handler share the ping fields under the instance lock to measure
 * round-trip time.
 */
package com.belrevan.ball.socket.host;

import com.badlogic.gdx.Gdx;
import com.belrevan.ball.enums.Protocol;
import com.belrevan.ball.network.rtc.RtcClient;
import com.belrevan.ball.network.rtc.RtcConnectionState;
import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.Ping;
import com.belrevan.ball.socket.host.request.RtcTransitDataRequest;
import com.belrevan.ball.socket.host.response.Pong;
import com.belrevan.ball.socket.host.response.RtcTransitDataResponse;
import com.belrevan.ball.socket.listener.HostClientListener;
import com.belrevan.ball.socket.remote.RemoteClient;

public class HostClient {
    /**
     * Created lazily by getInstance and shared, so it holds the state of the current connection.
     */
    private static HostClient sInstance;

    private RtcClient mRtcClient;
    /**
     * RtcClient calls this when it has connection-setup data to exchange; the data is wrapped in a
     * request and relayed through the remote server.
     */
    private RtcClient.RtcClientCallback mRtcClientCallback = new RtcClient.RtcClientCallback() {
        @Override
        public void sendTransitData(RtcTransitData data) {
            RtcTransitDataRequest request = new RtcTransitDataRequest();
            request.setData(data);
            RemoteClient.getInstance().sendData(request, Protocol.TCP);
        }
    };

    private RtcClient.RtcClientListener mRtcClientListener = new RtcClient.RtcClientListener() {
        @Override
        public void onPeerConnectionStateChange(int peerId, final RtcConnectionState state) {
            // The state change is handed to the render thread so the listener runs there; states
            // other than the three checked are ignored.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (state == RtcConnectionState.CONNECTED) {
                        mCallback.onHostClientConnect(mMyId);
                    }
                    else if (state == RtcConnectionState.DISCONNECTED) {
                        mCallback.onHostClientDisconnect();
                    }
                    else if (state == RtcConnectionState.FAILED) {
                        mCallback.onHostClientConnectFail();
                    }
                }
            });
        }

        @Override
        public void onDataReceive(int peerId, final Object data) {
            // The Method is resolved on the receiving thread, but the listener is called later on
            // the render thread.
            if (data instanceof BaseData) {
                final Method method = Method.valueOf((BaseData) data);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (data instanceof BaseResponse) {
                            mCallback.onHostClientReceive(method, (BaseResponse) data);
                        }
                        else {
                            mCallback.onHostClientError(method, (ErrorResponse) data);
                        }
                    }
                });
            }
            else if (data instanceof Pong) {
                Pong pong = (Pong) data;
                // Only the pong for the newest ping counts. If pings 1 and 2 are out and pong 1
                // arrives late, it is dropped. The ping fields are shared with sendPing's thread.
                synchronized (HostClient.this) {
                    if (pong.id == mLastPingId) {
                        mReturnTripTime = (int) (System.currentTimeMillis() - mLastPingSendTime);
                    }
                }
            }
        }
    };
    /**
     * Set by connect and cleared by disconnect; it does not follow the actual peer state.
     */
    private boolean isRunning;
    private int mMyId;
    private int mHostId;
    private HostClientListener mCallback;
    /**
     * Incremented by sendPing before use, so the first ping has id 1.
     */
    private int mLastPingId;
    private long mLastPingSendTime;
    /**
     * Last measured round trip in milliseconds; it stays 0 until a pong matching the latest ping
     * arrives.
     */
    private int mReturnTripTime;

    public static HostClient getInstance() {
        if (sInstance == null) {
            sInstance = new HostClient();
        }
        return sInstance;
    }

    public void setListener(HostClientListener listener) {
        mCallback = listener;
    }

    /**
     * connect must run before sendData, sendPing, disconnect or setRtcTransitDataResponse, because
     * they all use the RtcClient it creates. connectToPeer runs on its own thread so the caller is
     * not blocked.
     */
    public void connect(final int myId, final int hostId) {
        isRunning = true;
        mMyId = myId;
        mHostId = hostId;
        mRtcClient = new RtcClient(mMyId, mRtcClientCallback, mRtcClientListener);
        new Thread() {
            @Override
            public void run() {
                mRtcClient.connectToPeer(hostId);
            }
        }.start();
    }

    public void disconnect() {
        isRunning = false;
        mRtcClient.stop();
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void sendData(BaseData data, Protocol protocol) {
        // Requests are stamped with this player's id before sending, overwriting any id already
        // set; other payloads go out unchanged.
        if (data instanceof BaseRequest) {
            ((BaseRequest) data).setSenderId(mMyId);
        }
        if (protocol == Protocol.TCP) {
            mRtcClient.sendTcpData(mHostId, data);
        }
        else {
            mRtcClient.sendUdpData(mHostId, data);
        }

    }

    /**
     * Returns the round trip measured for an earlier ping, not this one. For example, a ping sent
     * at 1000 ms whose pong arrives at 1045 ms stores 45, which the next call returns.
     */
    public synchronized int sendPing() {
        Ping ping = new Ping();
        ping.id = ++mLastPingId;
        mLastPingSendTime = System.currentTimeMillis();
        mRtcClient.sendUdpData(mHostId, ping);
        return mReturnTripTime;
    }

    /**
     * Hands signalling data relayed back by the remote server to the RtcClient.
     */
    public void setRtcTransitDataResponse(RtcTransitDataResponse response) {
        mRtcClient.setRtcTransitData(response.getData());
    }
}
