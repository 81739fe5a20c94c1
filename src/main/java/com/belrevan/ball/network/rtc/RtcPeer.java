/*
 * Wraps one WebRTC PeerConnection to a remote player and exchanges Java-serialized objects over
 * two data channels: one reliable and ordered, one unordered without retransmits. connect()
 * creates the connection and both outgoing channels, and the initiator then creates an offer.
 * Created descriptions and local candidates go out through RtcPeerCallback, while setOfferSdp,
 * setAnswerSdp and setIceCandidate apply the remote side's signaling. The state moves from
 * CONNECTING to CONNECTED once all four channels (two created here, two received) are open. It
 * becomes FAILED on an SDP error, an ICE failure or the timeout, and DISCONNECTED on an ICE
 * disconnect; each change is reported to RtcPeerListener. connect() must run before any method
 * that uses mPeerConnection.
 */
package com.belrevan.ball.network.rtc;

import com.badlogic.gdx.utils.Timer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class RtcPeer {
    /**
     * In seconds; passed as the delay to libGDX Timer.schedule.
     */
    private final int CONNECTION_TIMEOUT = 30;
    /**
     * Only the game's own messages, and the JDK types that they hold, are read from a peer.
     */
    private static final ObjectInputFilter MESSAGE_FILTER =
            ObjectInputFilter.Config.createFilter("com.belrevan.ball.**;java.lang.*;java.util.ArrayList;!*");

    public interface RtcPeerCallback {
        void sendOfferSdp(RtcPeer peer, SessionDescription sdp);

        void sendAnswerSdp(RtcPeer peer, SessionDescription sdp);

        void sendIceCandidate(RtcPeer peer, IceCandidate candidate);
    }

    public interface RtcPeerListener {
        void onConnectionStateChange(RtcPeer peer, RtcConnectionState state);

        void onDataReceive(RtcPeer peer, Object data);
    }

    private int mId;
    private boolean isInitiator;
    private RtcPeerCallback mCallback;
    private RtcPeerListener mListener;
    private RtcConnectionState mConnectionState;

    private PeerConnection mPeerConnection;
    private PeerConnection.Observer mPcObserver;
    private DataChannel mOutgoingTcpDataChannel;
    private DataChannel mIncomingTcpDataChannel;
    private DataChannel mOutgoingUdpDataChannel;
    private DataChannel mIncomingUdpDataChannel;
    private SdpObserver mSdpObserver;
    private PeerConnectionFactory mPeerConnectionFactory;
    private LinkedList<PeerConnection.IceServer> mIceServers;
    private MediaConstraints mPcConstraints;
    private MediaConstraints mSdpConstraints;
    /**
     * Candidates that arrive before the remote description, added once it is set.
     */
    private LinkedList<IceCandidate> mQueuedCandidates = new LinkedList<>();

    public RtcPeer(int id, boolean isInitiator, RtcPeerCallback callback, RtcPeerListener listener) {
        // One observer serves both creating and setting descriptions, so the failure handlers
        // cover local and remote descriptions alike.
        mSdpObserver = new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                // The created description is set locally first, then sent. isInitiator selects
                // offer or answer, and setOfferSdp clears it so the responder's description goes
                // out as an answer.
                mPeerConnection.setLocalDescription(mSdpObserver, sessionDescription);
                if (RtcPeer.this.isInitiator) {
                    mCallback.sendOfferSdp(RtcPeer.this, sessionDescription);
                } else {
                    mCallback.sendAnswerSdp(RtcPeer.this, sessionDescription);
                }
            }

            @Override
            public void onSetSuccess() {

            }

            @Override
            public void onCreateFailure(String s) {
                // Any SDP failure ends the connection. disconnect() still disposes it, because its
                // early return checks only for DISCONNECTED.
                mConnectionState = RtcConnectionState.FAILED;
                mListener.onConnectionStateChange(RtcPeer.this, mConnectionState);
                disconnect();
            }

            @Override
            public void onSetFailure(String s) {
                mConnectionState = RtcConnectionState.FAILED;
                mListener.onConnectionStateChange(RtcPeer.this, mConnectionState);
                disconnect();
            }
        };

        mPcObserver = new PeerConnection.Observer() {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                // Candidates are sent as soon as they are gathered rather than collected first.
                mCallback.sendIceCandidate(RtcPeer.this, iceCandidate);
            }

            @Override
            public void onSignalingChange(PeerConnection.SignalingState signalingState) {

            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                // Ignores ICE events once the peer has ended, so a FAILED peer does not also
                // report DISCONNECTED.
                if (mConnectionState == RtcConnectionState.DISCONNECTED
                        || mConnectionState == RtcConnectionState.FAILED)
                    return;

                if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    // disconnect() runs before the state is set, because it returns early once the
                    // state is DISCONNECTED. Setting the state first would skip disposal.
                    disconnect();
                    mConnectionState = RtcConnectionState.DISCONNECTED;
                    mListener.onConnectionStateChange(RtcPeer.this, mConnectionState);

                } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    mConnectionState = RtcConnectionState.FAILED;
                    disconnect();
                    mListener.onConnectionStateChange(RtcPeer.this, mConnectionState);
                }
            }

            @Override
            public void onIceConnectionReceivingChange(boolean b) {

            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

            }

            @Override
            public void onAddStream(MediaStream mediaStream) {

            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {

            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {
                // Channels opened by the remote side are matched to the local ones by label, since
                // both sides create channels with the same two labels.
                if (mOutgoingTcpDataChannel.label().equals(dataChannel.label())) {
                    mIncomingTcpDataChannel = dataChannel;
                } else if (mOutgoingUdpDataChannel.label().equals(dataChannel.label())) {
                    mIncomingUdpDataChannel = dataChannel;
                }
                // Incoming channels get an observer too: messages arrive on them, and their
                // opening completes the CONNECTED check.
                dataChannel.registerObserver(new DcObserver());
            }

            @Override
            public void onRenegotiationNeeded() {

            }
        };

        mId = id;
        this.isInitiator = isInitiator;
        mCallback = callback;
        mListener = listener;
        mPeerConnectionFactory = new PeerConnectionFactory();
        mIceServers = RtcUtils.getIceServers();
        mPcConstraints = RtcUtils.getPcConstraints();
        mSdpConstraints = RtcUtils.getSdpConstraints();
    }

    public int getId() {
        return mId;
    }

    public boolean isInitiator() {
        return isInitiator;
    }

    public void connect() {
        mConnectionState = RtcConnectionState.CONNECTING;
        // The connection exists only from here on. A signaling call made before connect() would
        // find mPeerConnection null.
        mPeerConnection = mPeerConnectionFactory.createPeerConnection(mIceServers, mPcConstraints, mPcObserver);

        // A default Init gives an ordered, reliable channel.
        mOutgoingTcpDataChannel = mPeerConnection.createDataChannel("MamoTCPChannel", new DataChannel.Init());
        mOutgoingTcpDataChannel.registerObserver(new DcObserver());

        DataChannel.Init udpDcInit = new DataChannel.Init();
        // Unordered delivery with no retransmission makes this channel behave like UDP: late or
        // lost messages are not resent.
        udpDcInit.ordered = false;
        udpDcInit.maxRetransmits = 0;
        mOutgoingUdpDataChannel = mPeerConnection.createDataChannel("MamoUDPChannel", udpDcInit);
        mOutgoingUdpDataChannel.registerObserver(new DcObserver());

        // Only the initiator creates an offer; the other side waits for setOfferSdp.
        if (isInitiator) {
            mPeerConnection.createOffer(mSdpObserver, mSdpConstraints);
        }

        // After 30 seconds, only a peer still CONNECTING is failed. Peers that have connected,
        // failed or disconnected by then are left as they are.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (mConnectionState == RtcConnectionState.CONNECTING) {
                    mConnectionState = RtcConnectionState.FAILED;
                    mListener.onConnectionStateChange(RtcPeer.this, mConnectionState);
                    disconnect();
                }
            }
        }, CONNECTION_TIMEOUT);
    }

    public void disconnect() {
        // Returns early if connect() never ran or the peer is already DISCONNECTED. FAILED still
        // proceeds, which is how the failure paths dispose the connection.
        if (mPeerConnection == null || mConnectionState == RtcConnectionState.DISCONNECTED)
            return;

        Thread t = new Thread() {
            @Override
            public void run() {
                // The state changes only when this thread runs. Each peer owns its factory, so the
                // factory is disposed with the connection.
                mConnectionState = RtcConnectionState.DISCONNECTED;
                mPeerConnection.dispose();
                mPeerConnectionFactory.dispose();
            }
        };
        t.start();
    }

    public void sendTcpData(Object data) {
        // If serialization fails, a stack trace is printed and the message is dropped.
        byte[] dataByte = serialize(data);
        if (dataByte == null)
            return;
        ByteBuffer bb = ByteBuffer.wrap(dataByte);
        // false marks the buffer as binary rather than text.
        DataChannel.Buffer buffer = new DataChannel.Buffer(bb, false);
        mOutgoingTcpDataChannel.send(buffer);
    }

    public void sendUdpData(Object data) {
        byte[] dataByte = serialize(data);
        if (dataByte == null)
            return;
        ByteBuffer bb = ByteBuffer.wrap(dataByte);
        DataChannel.Buffer buffer = new DataChannel.Buffer(bb, false);
        mOutgoingUdpDataChannel.send(buffer);
    }

    public synchronized void setOfferSdp(SessionDescription sdp) {
        // The remote description is set before the queued candidates are drained. Later candidates
        // then see a non-null remote description and are added directly.
        mPeerConnection.setRemoteDescription(mSdpObserver, sdp);
        while (!mQueuedCandidates.isEmpty())
            mPeerConnection.addIceCandidate(mQueuedCandidates.poll());
        // This peer becomes the answerer, so onCreateSuccess sends the created description as an
        // answer.
        isInitiator = false;
        mPeerConnection.createAnswer(mSdpObserver, mSdpConstraints);
    }

    public synchronized void setAnswerSdp(SessionDescription sdp) {
        mPeerConnection.setRemoteDescription(mSdpObserver, sdp);
        while (!mQueuedCandidates.isEmpty())
            mPeerConnection.addIceCandidate(mQueuedCandidates.poll());
    }

    /**
     * Synchronized with setOfferSdp and setAnswerSdp, so a candidate cannot be queued after the
     * drain and then never be added.
     */
    public synchronized void setIceCandidate(IceCandidate candidate) {
        if (mPeerConnection.getRemoteDescription() != null) {
            mPeerConnection.addIceCandidate(candidate);
        } else {
            mQueuedCandidates.add(candidate);
        }
    }

    /**
     * Each message gets its own ObjectOutputStream, so every buffer is a complete stream with its
     * own header. deserialize reads exactly one object from it.
     */
    private byte[] serialize(Object obj) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(out);
            os.writeObject(obj);
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Object deserialize(byte[] data) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ObjectInputStream is = new ObjectInputStream(in);
            // The filter is installed before readObject. A rejected class throws
            // InvalidClassException, which is caught here and turned into null.
            is.setObjectInputFilter(MESSAGE_FILTER);
            return is.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private class DcObserver implements DataChannel.Observer {
        public void onMessage(DataChannel.Buffer buffer) {
            ByteBuffer bb = buffer.data;
            // Copies the remaining bytes into an array, because ObjectInputStream reads from a
            // byte stream rather than a ByteBuffer.
            byte[] array = new byte[bb.remaining()];
            bb.get(array);

            Object data = deserialize(array);

            // A message that could not be decoded, or whose class the filter rejected, is dropped
            // without notifying the listener.
            if (data != null)
                mListener.onDataReceive(RtcPeer.this, data);
        }

        public void onBufferedAmountChange(long l) {

        }

        /**
         * Every channel shares this observer type, so any channel's state change rechecks all four
         * channels. CONNECTED is reported only when all of them exist and are open.
         */
        public void onStateChange() {
            if (mIncomingTcpDataChannel != null
                    && mOutgoingTcpDataChannel != null
                    && mIncomingUdpDataChannel != null
                    && mOutgoingUdpDataChannel != null
                    && mIncomingTcpDataChannel.state() == DataChannel.State.OPEN
                    && mOutgoingTcpDataChannel.state() == DataChannel.State.OPEN
                    && mIncomingUdpDataChannel.state() == DataChannel.State.OPEN
                    && mOutgoingUdpDataChannel.state() == DataChannel.State.OPEN) {
                mConnectionState = RtcConnectionState.CONNECTED;
                mListener.onConnectionStateChange(RtcPeer.this, mConnectionState);
            }
        }
    }
}
