// Stand-in for the WebRTC library's class of the same name (see README, stubs/). A channel sends
// its messages over its peer connection's loopback socket; the unordered channel shares that
// socket, so it too delivers every message in order.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

    public static class Init {
        public boolean ordered = true;
        public int maxRetransmits = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final String mLabel;
    private final PeerConnection mPeerConnection;
    private volatile State mState = State.CONNECTING;
    private volatile Observer mObserver;

    DataChannel(String label, PeerConnection peerConnection) {
        mLabel = label;
        mPeerConnection = peerConnection;
    }

    public String label() {
        return mLabel;
    }

    public State state() {
        return mState;
    }

    public void registerObserver(Observer observer) {
        mObserver = observer;
    }

    /**
     * Returns false while the channel is not open.
     */
    public boolean send(Buffer buffer) {
        if (mState != State.OPEN) {
            return false;
        }
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return mPeerConnection.send(mLabel, bytes, buffer.binary);
    }

    void setState(State state) {
        mState = state;
        if (mObserver != null) {
            mObserver.onStateChange();
        }
    }

    void receive(byte[] bytes, boolean binary) {
        if (mObserver != null) {
            mObserver.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
        }
    }
}
