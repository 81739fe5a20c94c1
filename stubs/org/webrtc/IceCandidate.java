// Stand-in for the WebRTC library's class of the same name (see README, stubs/). In this
// replacement sdp reads "candidate:1 1 tcp 1 ADDRESS PORT typ host".
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
