// Stand-in for the WebRTC library's class of the same name (see README, stubs/).
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
            MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    /**
     * Each connection releases its own socket and threads; the factory holds nothing more.
     */
    public void dispose() {
    }
}
