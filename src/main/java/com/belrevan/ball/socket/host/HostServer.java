/*
 * Host side of the room's peer links. start creates an RtcClient under the host's id, relays its
 * signalling data to the remote server over TCP, and takes the server's replies through
 * setRtcTransitDataResponse. Received payloads are stamped with the sending peer's id and posted
 * to the render thread for the listener. Pings are answered at once with a pong over UDP, and each
 * send method picks TCP or UDP per call.
 */
package com.belrevan.ball.socket.host;

import com.badlogic.gdx.Gdx;
import com.belrevan.ball.enums.Protocol;
import com.belrevan.ball.network.rtc.RtcClient;
import com.belrevan.ball.network.rtc.RtcConnectionState;
import com.belrevan.ball.network.rtc.RtcTransitData;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.Ping;
import com.belrevan.ball.socket.host.request.RtcTransitDataRequest;
import com.belrevan.ball.socket.host.response.Pong;
import com.belrevan.ball.socket.host.response.RtcTransitDataResponse;
import com.belrevan.ball.socket.listener.HostServerListener;
import com.belrevan.ball.socket.remote.RemoteClient;

public class HostServer {
    /**
     * Created lazily; the private constructor leaves getInstance as the only way to obtain it.
     */
    private static HostServer sInstance;

    private RtcClient mRtcClient;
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
        public void onPeerConnectionStateChange(final int peerId, final RtcConnectionState state) {
            // Only disconnects reach the listener; every other state is dropped here.
            if (state == RtcConnectionState.DISCONNECTED) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the render thread, so a disconnect that is handled after stop
                        // has cleared the flag is not reported.
                        if (isRunning()) {
                            mCallback.onHostServerDisconnect(peerId);
                        }
                    }
                });
            }
        }

        @Override
        public void onDataReceive(final int peerId, final Object data) {
            if (data instanceof BaseData) {
                final Method method = Method.valueOf((BaseData) data);
                // The sender id is overwritten with the id of the peer the data arrived from, so
                // the listener sees the connection's id rather than whatever the peer wrote.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseRequest) data).setSenderId(peerId);
                        mCallback.onHostServerReceive(method, (BaseRequest) data);
                    }
                });
            }
            else if (data instanceof Ping) {
                // Pings skip the render thread and get an immediate pong with the same id, which
                // HostClient matches against its latest ping.
                Ping ping = (Ping) data;
                Pong pong = new Pong();
                pong.id = ping.id;
                mRtcClient.sendUdpData(peerId, pong);
            }
        }
    };

    private boolean isRunning;
    private HostServerListener mCallback;

    public static HostServer getInstance() {
        if (sInstance == null) {
            sInstance = new HostServer();
        }
        return sInstance;
    }

    private HostServer() {

    }

    /**
     * start must come before stop, disconnectPeer, the send methods and setRtcTransitDataResponse,
     * because they all use the RtcClient created here.
     */
    public void start(int myId) {
        mRtcClient = new RtcClient(myId, mRtcClientCallback, mRtcClientListener);
        isRunning = true;
    }

    public void stop() {
        isRunning = false;
        mRtcClient.stop();
    }

    public void disconnectPeer(int peerId) {
        mRtcClient.disconnectPeer(peerId);
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setListener(HostServerListener listener) {
        mCallback = listener;
    }


    /**
     * TCP is used only for Protocol.TCP; any other value, null included, sends over UDP. The same
     * rule applies in sendDataTo and sendDataExcept.
     */
    public void sendDataToAll(BaseData data, Protocol protocol) {
        if (protocol == Protocol.TCP) {
            mRtcClient.sendTcpDataToAll(data);
        }
        else {
            mRtcClient.sendUdpDataToAll(data);
        }
    }

    public void sendDataTo(int id, BaseData data, Protocol protocol) {
        if (protocol == Protocol.TCP) {
            mRtcClient.sendTcpData(id, data);
        }
        else {
            mRtcClient.sendUdpData(id, data);
        }
    }

    public void sendDataExcept(int exceptId, BaseData data, Protocol protocol) {
        if (protocol == Protocol.TCP) {
            mRtcClient.sendTcpDataExcept(exceptId, data);
        }
        else {
            mRtcClient.sendUdpDataExcept(exceptId, data);
        }
    }

    public void setRtcTransitDataResponse(RtcTransitDataResponse response) {
        mRtcClient.setRtcTransitData(response.getData());
    }
}
