/*
 * Wraps a single, lazily created KryoNet Client that connects over TCP to the game server and
 * forwards its events to one RemoteClientListener. start() connects on a background thread.
 * Connect, disconnect, received data and connect failure are each posted to the libGDX thread
 * through Gdx.app.postRunnable before the listener is called. setListener must come before start,
 * because the endpoint callbacks call mCallback without a null check; only the connect-failure
 * path checks it. sendData stamps the client id on each request and sends it over TCP or UDP.
 */
package com.belrevan.ball.socket.remote;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.belrevan.ball.enums.Protocol;
import com.belrevan.ball.os.L;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.listener.RemoteClientListener;

import java.io.IOException;

public class RemoteClient {
    /**
     * Connect timeout handed to Client.connect, in milliseconds.
     */
    private final int TIMEOUT = 10000;
    private final int TCP_PORT = 6106;
    /**
     * The system property ball.server, where set, names the server instead.
     */
    public static final String ADDRESS = "game-server.example";

    /**
     * Singleton instance, created on the first getInstance call.
     */
    private static RemoteClient sInstance;
    private Client mClient;
    private RemoteClientListener mCallback;

    public static RemoteClient getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteClient();
        }

        return sInstance;
    }

    /**
     * The listener is attached and the classes are registered once, before any connect, so Kryo
     * ids are in place for the first message.
     */
    private RemoteClient() {
        mClient = new Client();
        mClient.addListener(mEndpointListener);
        RemoteKryoRegisterer.registerClasses(mClient);
    }

    /**
     * Returns the id KryoNet assigned to this connection. sendData stamps this id onto every
     * outgoing request.
     */
    public int getId() {
        return mClient.getID();
    }

    /**
     * Starts the socket client and connects it to the server on a background thread,
     * dropping any connection that is already open.
     */
    public void start() {
        // The listener is removed before stop() so that dropping the old connection does not send
        // a disconnect to mCallback. It is then re-added for the new connection.
        if (mClient.isConnected()) {
            mClient.removeListener(mEndpointListener);
            mClient.stop();
            mClient.addListener(mEndpointListener);
        }
        // The connect runs on its own thread because Client.connect blocks for up to TIMEOUT ms
        // while waiting for the server.
        new Thread() {
            @Override
            public void run() {
                try {
                    // start() launches the client's update thread, which processes the handshake
                    // that connect waits on. If the server cannot be reached in time, connect
                    // throws the IOException caught below.
                    mClient.start();
                    mClient.connect(TIMEOUT, System.getProperty("ball.server", ADDRESS), TCP_PORT);

                } catch (IOException e) {
                    // Posted to the libGDX thread like the listener callbacks, since the retry and
                    // the alert build scene2d actors.
                    if (mCallback != null)
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onRemoteClientConnectFail();
                            }
                        });
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Closes the connection and the update thread. Unlike start(), it keeps the listener attached,
     * so mCallback still gets onRemoteClientDisconnect.
     */
    public void stop() {
        mClient.stop();
    }

    public boolean isConnected() {
        return mClient.isConnected();
    }

    /**
     * Translates KryoNet's network-thread callbacks into listener calls on the libGDX thread. The
     * idle callback is ignored.
     */
    private Listener mEndpointListener = new Listener() {

        @Override
        public void disconnected(Connection connection) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mCallback.onRemoteClientDisconnect();
                }
            });
        }

        @Override
        public void idle(Connection connection) {
        }

        @Override
        public void connected(final Connection connection) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mCallback.onRemoteClientConnect(connection.getID());
                    // Asks KryoNet to measure the round-trip time now that the connection is open.
                    mClient.updateReturnTripTime();
                }
            });
        }

        @Override
        public void received(final Connection connection, final Object data) {
            // Only BaseData is forwarded. KryoNet's own framework messages, such as keep-alives,
            // also reach received() and are dropped here.
            if (data instanceof BaseData) {
                final Method method = Method.valueOf((BaseData) data);
                L.e("RemoteClient received: ", method + ":" + data);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A BaseResponse goes to onRemoteClientReceive. Any other BaseData is cast
                        // to ErrorResponse and passed to onRemoteClientError.
                        if (data instanceof BaseResponse) {
                            mCallback.onRemoteClientReceive(method, (BaseResponse) data);
                        }
                        else {
                            mCallback.onRemoteClientError(method, (ErrorResponse) data);
                        }
                    }
                });
            }
        }
    };

    /**
     * The data must be a BaseRequest, because it is cast to set the sender id. Protocol.TCP
     * selects sendTCP; any other value, including null, selects sendUDP.
     */
    public void sendData(BaseData data, Protocol protocol) {
        ((BaseRequest) data).setSenderId(mClient.getID());
        if (protocol == Protocol.TCP) {
            mClient.sendTCP(data);
        } else {
            mClient.sendUDP(data);
        }
    }

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    public void setListener(RemoteClientListener callback) {
        this.mCallback = callback;
    }
}
