package app.analytics;

/**
 * The status an audio playback state starts in (AudioPlaybackState's constructor names it).
 */
public enum PlaybackStatus {
    INITIAL
}
