// Stand-in for the WebRTC library's class of the same name (see README, stubs/): this replacement
// takes no constraints.
package org.webrtc;

public class MediaConstraints {
}
