/**
 * Stand-in for PubMatic OpenWrap's video player type (the OpenWrap SDK is not served): only the player states the
 * ad-quality SDK's OpenWrap video adapters read.
 */
package com.pubmatic.sdk.video.player;

public interface POBVideoPlayer {
    enum VideoPlayerState {
        UNKNOWN, LOADED, PLAYING, PAUSED, STOPPED, COMPLETE
    }
}
