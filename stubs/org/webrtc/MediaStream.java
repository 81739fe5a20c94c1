// Stand-in for the WebRTC library's class of the same name (see README, stubs/): the replacement
// carries data channels only, so no stream is ever added.
package org.webrtc;

public class MediaStream {
}
