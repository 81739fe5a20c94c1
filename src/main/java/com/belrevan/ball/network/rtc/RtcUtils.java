package com.belrevan.ball.network.rtc;

import java.util.LinkedList;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

/**
 * Settings shared by every peer connection.
 */
public class RtcUtils {

    /**
     * No STUN or TURN server is named, so only the hosts' own addresses are offered.
     */
    public static LinkedList<PeerConnection.IceServer> getIceServers() {
        return new LinkedList<>();
    }

    public static MediaConstraints getPcConstraints() {
        return new MediaConstraints();
    }

    public static MediaConstraints getSdpConstraints() {
        return new MediaConstraints();
    }
}
