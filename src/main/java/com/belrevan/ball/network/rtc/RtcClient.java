/*
 * Manages WebRTC connections from this player (mMyId) to other players, each identified by an int
 * id. Signaling leaves through RtcClientCallback and comes back through setRtcTransitData. Data
 * and connection-state changes are forwarded to RtcClientListener. A peer sits in mQueuedPeers
 * while it negotiates. It moves to mConnectedPeers when its RtcPeer reports CONNECTED. Every send
 * and disconnect runs one at a time on a single-thread executor and reaches connected peers only.
 * After stop(), every public entry point returns without acting.
 */
package com.belrevan.ball.network.rtc;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class RtcClient
        implements RtcPeer.RtcPeerCallback, RtcPeer.RtcPeerListener {
    /**
     * Written as the source id of every outgoing signaling message.
     */
    private int mMyId;
    /**
     * Set once by stop() and never cleared, so a stopped client cannot be restarted.
     */
    private boolean isStopped;

    private RtcClientCallback mCallback;
    private RtcClientListener mListener;
    /**
     * A single thread, so queued sends and disconnects run one at a time in the order they were
     * submitted.
     */
    private ExecutorService mExecutorService;
    /**
     * Peers still negotiating, keyed by remote id. Incoming offers, answers and candidates are
     * looked up only here, so signaling for an already connected peer is dropped.
     */
    private ConcurrentHashMap<Integer, RtcPeer> mQueuedPeers;
    private ConcurrentHashMap<Integer, RtcPeer> mConnectedPeers;
    private Gson mGson;

    public RtcClient(int id, RtcClientCallback callback, RtcClientListener listener) {
        mMyId = id;
        mCallback = callback;
        mListener = listener;
        mExecutorService = Executors.newSingleThreadExecutor();
        mQueuedPeers = new ConcurrentHashMap<>();
        mConnectedPeers = new ConcurrentHashMap<>();
        mGson = new Gson();
    }

    // Implements
    public void sendOfferSdp(RtcPeer peer, SessionDescription sdp) {
        if (isStopped)
            return;

        RtcTransitData data = new RtcTransitData();
        data.setSourceId(mMyId);
        data.setDestId(peer.getId());
        data.setPayloadType(RtcPayloadType.OFFER);
        data.setPayload(sdp.description);

        mCallback.sendTransitData(data);
    }

    public void sendAnswerSdp(RtcPeer peer, SessionDescription sdp) {
        if (isStopped)
            return;

        RtcTransitData data = new RtcTransitData();
        data.setSourceId(mMyId);
        data.setDestId(peer.getId());
        data.setPayloadType(RtcPayloadType.ANSWER);
        data.setPayload(sdp.description);

        mCallback.sendTransitData(data);
    }

    /**
     * The candidate is flattened into a three-key JSON object. The CANDIDATE branch of
     * setRtcTransitData reads the same keys back.
     */
    public void sendIceCandidate(RtcPeer peer, IceCandidate candidate) {
        if (isStopped)
            return;

        RtcTransitData data = new RtcTransitData();
        data.setSourceId(mMyId);
        data.setDestId(peer.getId());
        data.setPayloadType(RtcPayloadType.CANDIDATE);

        JsonObject payloadJson = new JsonObject();
        payloadJson.addProperty("sdpMLineIndex", candidate.sdpMLineIndex);
        payloadJson.addProperty("sdpMid", candidate.sdpMid);
        payloadJson.addProperty("sdp", candidate.sdp);
        String payload = mGson.toJson(payloadJson);

        data.setPayload(payload);

        mCallback.sendTransitData(data);
    }

    /**
     * ConcurrentHashMap.contains checks values. So events from a peer held in neither map are
     * ignored, for example one replaced by a second connectToPeer call with the same id.
     */
    public void onConnectionStateChange(RtcPeer peer, RtcConnectionState state) {
        if (isStopped
                || !mConnectedPeers.contains(peer) && !mQueuedPeers.contains(peer))
            return;

        mListener.onPeerConnectionStateChange(peer.getId(), state);

        // CONNECTED moves the peer from the queued map to the connected map. DISCONNECTED removes
        // it only from the connected map, and FAILED only from the queued map.
        if (state == RtcConnectionState.CONNECTED) {
            mConnectedPeers.put(peer.getId(), peer);
            mQueuedPeers.remove(peer.getId());

        } else if (state == RtcConnectionState.DISCONNECTED) {
            mConnectedPeers.remove(peer.getId());

        } else if (state == RtcConnectionState.FAILED) {
            mQueuedPeers.remove(peer.getId());
        }
    }

    public void onDataReceive(RtcPeer peer, Object data) {
        if (isStopped)
            return;

        mListener.onDataReceive(peer.getId(), data);
    }

    /**
     * Each message is handled on its own new thread, so the call returns at once and messages may
     * be processed in either order. A candidate that overtakes its offer is held by
     * RtcPeer.setIceCandidate until the remote description is set.
     */
    public void setRtcTransitData(final RtcTransitData data) {
        if (isStopped)
            return;

        Thread t = new Thread() {
            @Override
            public void run() {
                RtcPayloadType type = data.getPayloadType();
                int sourceId = data.getSourceId();

                // Receiving INIT makes this side the offerer: the peer is built with isInitiator
                // true, while the side that called connectToPeer waits to answer.
                if (type == RtcPayloadType.INIT) {
                    RtcPeer peer = new RtcPeer(sourceId, true, RtcClient.this, RtcClient.this);
                    mQueuedPeers.put(sourceId, peer);
                    peer.connect();

                } else if (type == RtcPayloadType.OFFER) {
                    // If no queued peer exists for sourceId, the offer is dropped.
                    SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, data.getPayload());
                    RtcPeer peer = mQueuedPeers.get(sourceId);
                    if (peer != null) {
                        peer.setOfferSdp(sdp);
                    }

                } else if (type == RtcPayloadType.ANSWER) {
                    SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, data.getPayload());
                    RtcPeer peer = mQueuedPeers.get(sourceId);
                    if (peer != null) {
                        peer.setAnswerSdp(sdp);
                    }

                } else if (type == RtcPayloadType.CANDIDATE) {
                    // If a key is missing, get returns null and getAsString or getAsInt throws,
                    // which ends only this message's thread.
                    JsonObject payloadJson = mGson.fromJson(data.getPayload(), JsonObject.class);
                    String sdpMid = payloadJson.get("sdpMid").getAsString();
                    int sdpMLineIndex = payloadJson.get("sdpMLineIndex").getAsInt();
                    String sdp = payloadJson.get("sdp").getAsString();
                    IceCandidate candidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);

                    RtcPeer peer = mQueuedPeers.get(sourceId);
                    if (peer != null) {
                        peer.setIceCandidate(candidate);
                    }
                }
            }
        };
        t.start();
    }

    public void stop() {
        // The flag is set before teardown so that peer callbacks arriving during it are ignored.
        // The send methods check it and so never submit to the shut-down executor, which would
        // throw RejectedExecutionException. Tasks already queued still run.
        isStopped = true;
        mExecutorService.shutdown();

        Iterator<RtcPeer> it = mConnectedPeers.values().iterator();
        while (it.hasNext()) {
            RtcPeer peer = it.next();
            peer.disconnect();
        }

        it = mQueuedPeers.values().iterator();
        while (it.hasNext()) {
            RtcPeer peer = it.next();
            peer.disconnect();
        }
    }

    /**
     * The peer and its 30-second timeout start before INIT is sent. This side then waits for the
     * remote side's offer.
     */
    public void connectToPeer(int id) {
        if (isStopped)
            return;

        RtcPeer peer = new RtcPeer(id, false, this, this);
        mQueuedPeers.put(id, peer);
        peer.connect();

        RtcTransitData data = new RtcTransitData();
        data.setSourceId(mMyId);
        data.setDestId(id);
        data.setPayloadType(RtcPayloadType.INIT);
        mCallback.sendTransitData(data);
    }

    public void disconnectPeer(final int id) {
        if (isStopped)
            return;

        // Queued behind the sends, so what was sent to the peer before still reaches it.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Only connected peers are looked up, so a peer for this id that is still in
                // mQueuedPeers is left alone.
                RtcPeer peer = mConnectedPeers.get(id);
                if (peer != null) {
                    mConnectedPeers.remove(id);
                    peer.disconnect();
                }
            }
        });
    }

    /**
     * Uses the reliable, ordered channel. An unknown id, or a peer that is not yet connected,
     * makes the message drop silently.
     */
    public void sendTcpData(final int id, final Object data) {
        if (isStopped)
            return;

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                RtcPeer peer = mConnectedPeers.get(id);
                if (peer != null)
                    peer.sendTcpData(data);
            }
        });
    }

    public void sendTcpDataToAll(final Object data) {
        if (isStopped)
            return;

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<RtcPeer> it = mConnectedPeers.values().iterator();
                while (it.hasNext()) {
                    RtcPeer peer = it.next();
                    peer.sendTcpData(data);
                }
            }
        });
    }

    /**
     * Skips the peer whose id equals id. If no connected peer has that id, every connected peer
     * gets the data.
     */
    public void sendTcpDataExcept(final int id, final Object data) {
        if (isStopped)
            return;

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<RtcPeer> it = mConnectedPeers.values().iterator();
                while (it.hasNext()) {
                    RtcPeer peer = it.next();
                    if (peer.getId() != id) {
                        peer.sendTcpData(data);
                    }
                }
            }
        });
    }

    /**
     * The same filtering as sendTcpDataExcept, but on the unordered channel with no retransmits.
     */
    public void sendUdpDataExcept(final int id, final Object data) {
        if (isStopped)
            return;

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<RtcPeer> it = mConnectedPeers.values().iterator();
                while (it.hasNext()) {
                    RtcPeer peer = it.next();
                    if (peer.getId() != id) {
                        peer.sendUdpData(data);
                    }
                }
            }
        });
    }

    /**
     * The unordered channel has maxRetransmits 0, so the data may be lost or arrive out of order.
     */
    public void sendUdpData(final int id, final Object data) {
        if (isStopped)
            return;

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                RtcPeer peer = mConnectedPeers.get(id);
                if (peer != null) {
                    peer.sendUdpData(data);
                }
            }
        });
    }

    public void sendUdpDataToAll(final Object data) {
        if (isStopped)
            return;

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<RtcPeer> it = mConnectedPeers.values().iterator();
                while (it.hasNext()) {
                    RtcPeer peer = it.next();
                    peer.sendUdpData(data);
                }
            }
        });
    }

    /**
     * Each message must reach the client whose id is its destId, where setRtcTransitData handles
     * it.
     */
    public interface RtcClientCallback {
        void sendTransitData(RtcTransitData data);
    }

    /**
     * Called from the threads that deliver WebRTC and timer callbacks, not necessarily the thread
     * that drives this client.
     */
    public interface RtcClientListener {
        void onPeerConnectionStateChange(int id, RtcConnectionState state);

        void onDataReceive(int id, Object data);
    }
}
