/**
 * Stand-in for PubMatic OpenWrap's video player view (the OpenWrap SDK is not served): the view a VAST banner's video
 * plays in, with its state, mute, duration and the one listener it tells when playback starts. It plays nothing: a
 * host's or a test's calls start it.
 */
package com.pubmatic.sdk.video.player;

import android.content.Context;
import android.widget.FrameLayout;

public class POBVideoPlayerView extends FrameLayout implements POBVideoPlayer {
    private VideoPlayerState playerState = VideoPlayerState.UNKNOWN;
    private POBVideoPlayerListener listener;
    private boolean mute;
    private final long mediaDuration;

    public POBVideoPlayerView(Context context, long mediaDuration) {
        super(context);
        this.mediaDuration = mediaDuration;
    }

    public VideoPlayerState getPlayerState() {
        return playerState;
    }

    public void setListener(POBVideoPlayerListener listener) {
        this.listener = listener;
    }

    public void play() {
        playerState = VideoPlayerState.PLAYING;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        playerState = VideoPlayerState.STOPPED;
    }

    public boolean isMute() {
        return mute;
    }

    public void mute() {
        mute = true;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public interface POBVideoPlayerListener {
        /** Playback began. */
        void onStart();
    }
}
