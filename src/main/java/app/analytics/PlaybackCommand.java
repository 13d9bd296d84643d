package app.analytics;

/**
 * Possible commands to control playback
 */
public enum PlaybackCommand {
    PLAY,
    PAUSE,
    STOP;

    /**
     * Constants carry no data, unlike AnalyticsValue.
     */
    PlaybackCommand() {}
}
