// Stand-in for the WebRTC library's class of the same name (see README, stubs/). It links two
// programs on this machine over one loopback TCP socket: the offerer listens, and its offer and
// its candidate carry the port; the answerer connects and proves the session with the offer's
// ice-ufrag. Each side then announces its data channels, which reach the other side through
// onDataChannel, and every channel reports its opening once. When the socket closes, or the other
// side disposes, the observer is told DISCONNECTED; a failed connect is FAILED.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Unlike the WebRTC library, which connects over ICE and DTLS and reports each signalling,
 * gathering and connection state, this stub links both sides by one loopback TCP socket, reports
 * only DISCONNECTED or FAILED, and never calls onSignalingChange, onIceGatheringChange or
 * onRenegotiationNeeded.
 */
public class PeerConnection {

    public static class IceServer {
    }

    public enum SignalingState {
    }

    public enum IceConnectionState {
        DISCONNECTED, FAILED
    }

    public enum IceGatheringState {
    }

    public interface Observer {
        void onSignalingChange(SignalingState signalingState);

        void onIceConnectionChange(IceConnectionState iceConnectionState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState iceGatheringState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    private static final String UFRAG = "a=ice-ufrag:";
    private static final String CANDIDATE = "a=";

    private final Observer mObserver;
    private final ExecutorService mSignaling = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-signaling");
        t.setDaemon(true);
        return t;
    });
    private final List<DataChannel> mLocalChannels = new CopyOnWriteArrayList<>();
    private final List<DataChannel> mRemoteChannels = new CopyOnWriteArrayList<>();

    private final String mUfrag = UUID.randomUUID().toString();
    private SessionDescription mLocalDescription;
    private volatile SessionDescription mRemoteDescription;
    private String mRemoteUfrag;
    private String mRemoteAddress;
    private int mRemotePort;

    private ServerSocket mServerSocket;
    private Socket mSocket;
    private DataOutputStream mOut;
    private boolean isDialing;
    private volatile boolean isDisposed;

    PeerConnection(Observer observer) {
        mObserver = observer;
    }

    /**
     * The Init argument is ignored in this stub, so ordered and maxRetransmits have no effect,
     * whereas the library honours them.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, this);
        mLocalChannels.add(channel);
        return channel;
    }

    public void createOffer(final SdpObserver observer, MediaConstraints constraints) {
        signal(() -> {
            try {
                mServerSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                observer.onCreateFailure(e.getMessage());
                return;
            }
            new Thread(this::accept, "rtc-accept").start();
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                    describe() + CANDIDATE + candidate() + "\r\n"));
        });
    }

    /**
     * This stub answers even before a remote offer is set, where the library reports a failure.
     */
    public void createAnswer(final SdpObserver observer, MediaConstraints constraints) {
        signal(() -> observer.onCreateSuccess(
                new SessionDescription(SessionDescription.Type.ANSWER, describe())));
    }

    /**
     * Only the offerer reports a candidate in this stub, and only one; in the library both sides
     * gather and report candidates.
     */
    public void setLocalDescription(final SdpObserver observer, SessionDescription sdp) {
        synchronized (this) {
            mLocalDescription = sdp;
        }
        signal(() -> {
            observer.onSetSuccess();
            if (mServerSocket != null) {
                mObserver.onIceCandidate(new IceCandidate("data", 0, candidate()));
            }
            connectIfReady();
        });
    }

    /**
     * This stub never calls onSetFailure: a malformed candidate line throws while it is parsed,
     * where the library reports the failure through the observer.
     */
    public void setRemoteDescription(final SdpObserver observer, SessionDescription sdp) {
        synchronized (this) {
            for (String line : sdp.description.split("\r\n")) {
                if (line.startsWith(UFRAG)) {
                    mRemoteUfrag = line.substring(UFRAG.length());
                } else if (line.startsWith(CANDIDATE + "candidate:")) {
                    readCandidate(line.substring(CANDIDATE.length()));
                }
            }
            mRemoteDescription = sdp;
        }
        signal(observer::onSetSuccess);
    }

    public SessionDescription getRemoteDescription() {
        return mRemoteDescription;
    }

    /**
     * Always true in this stub, where the library returns false for a candidate it cannot add.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (this) {
            readCandidate(candidate.sdp);
        }
        signal(this::connectIfReady);
        return true;
    }

    public void dispose() {
        isDisposed = true;
        mSignaling.shutdown();
        close(mServerSocket);
        close(mSocket);
        closeChannels();
    }

    boolean send(String label, byte[] bytes, boolean binary) {
        DataOutputStream out = mOut;
        if (out == null) {
            return false;
        }
        try {
            synchronized (out) {
                out.writeUTF(label);
                out.writeBoolean(binary);
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs a callback on this connection's signalling thread; after dispose it is dropped.
     */
    private void signal(Runnable task) {
        try {
            mSignaling.execute(task);
        } catch (RejectedExecutionException ignored) {
        }
    }

    private String describe() {
        return "v=0\r\no=- " + mUfrag + " 2 IN IP4 127.0.0.1\r\ns=-\r\n" + UFRAG + mUfrag + "\r\n";
    }

    private String candidate() {
        return "candidate:1 1 tcp 1 " + mServerSocket.getInetAddress().getHostAddress() + " "
                + mServerSocket.getLocalPort() + " typ host";
    }

    private void readCandidate(String candidate) {
        String[] parts = candidate.split(" ");
        mRemoteAddress = parts[4];
        mRemotePort = Integer.parseInt(parts[5]);
    }

    /**
     * The answerer dials once it has answered and knows where the offerer listens.
     */
    private void connectIfReady() {
        final String address;
        final int port;
        synchronized (this) {
            if (isDialing || isDisposed || mServerSocket != null || mLocalDescription == null
                    || mRemoteAddress == null) {
                return;
            }
            isDialing = true;
            address = mRemoteAddress;
            port = mRemotePort;
        }
        new Thread(() -> {
            try {
                Socket socket = new Socket(address, port);
                new DataOutputStream(socket.getOutputStream()).writeUTF(mRemoteUfrag);
                run(socket);
            } catch (IOException e) {
                if (!isDisposed) {
                    mObserver.onIceConnectionChange(IceConnectionState.FAILED);
                }
            }
        }, "rtc-connect").start();
    }

    private void accept() {
        try {
            Socket socket = mServerSocket.accept();
            mServerSocket.close();
            if (!mUfrag.equals(new DataInputStream(socket.getInputStream()).readUTF())) {
                socket.close();
                throw new IOException("unknown session");
            }
            run(socket);
        } catch (IOException e) {
            if (!isDisposed) {
                mObserver.onIceConnectionChange(IceConnectionState.FAILED);
            }
        }
    }

    /**
     * Announces this side's channels, opens both sides' channels once the other side's announcement
     * arrives, then hands each message to the channel of its label until the socket closes.
     */
    private void run(Socket socket) throws IOException {
        DataInputStream in;
        List<DataChannel> localChannels;
        synchronized (this) {
            if (isDisposed) {
                socket.close();
                return;
            }
            mSocket = socket;
            socket.setTcpNoDelay(true);
            mOut = new DataOutputStream(socket.getOutputStream());
            in = new DataInputStream(socket.getInputStream());
            localChannels = mLocalChannels;
        }
        synchronized (mOut) {
            mOut.writeInt(localChannels.size());
            for (DataChannel channel : localChannels) {
                mOut.writeUTF(channel.label());
            }
            mOut.flush();
        }
        try {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                DataChannel channel = new DataChannel(in.readUTF(), this);
                mRemoteChannels.add(channel);
                mObserver.onDataChannel(channel);
            }
            for (DataChannel channel : localChannels) {
                channel.setState(DataChannel.State.OPEN);
            }
            for (DataChannel channel : mRemoteChannels) {
                channel.setState(DataChannel.State.OPEN);
            }
            while (true) {
                String label = in.readUTF();
                boolean binary = in.readBoolean();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                for (DataChannel channel : mRemoteChannels) {
                    if (channel.label().equals(label)) {
                        channel.receive(bytes, binary);
                    }
                }
            }
        } catch (IOException e) {
            close(socket);
            if (!isDisposed) {
                closeChannels();
                mObserver.onIceConnectionChange(IceConnectionState.DISCONNECTED);
            }
        }
    }

    private void closeChannels() {
        for (DataChannel channel : mLocalChannels) {
            channel.setState(DataChannel.State.CLOSED);
        }
        for (DataChannel channel : mRemoteChannels) {
            channel.setState(DataChannel.State.CLOSED);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
