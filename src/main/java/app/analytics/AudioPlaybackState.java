/*
 * Keeps the last playback command, the audio it applied to and the player position in public
 * mutable fields that start as null or false. trackPlay, trackPause and trackStop all go through
 * record, while trackPosition is set on its own and stays until it is replaced.
 */
package app.analytics;

import com.prirador.live.util.controller.audio.Audio;
import com.prirador.live.util.controller.audio.PlayerPosition;
import com.prirador.live.util.media.MediaControllerProvider;

/**
 * Tracking state for audio playback objects
 */
public final class AudioPlaybackState {
    public PlayerPosition position;
    public Audio audio;
    public PlaybackCommand command;
    public boolean isPrepared;
    public final MediaControllerProvider mediaControllerProvider;

    public AudioPlaybackState(MediaControllerProvider mediaControllerProvider) {
        PlaybackStatus initialStatus = PlaybackStatus.INITIAL;
        this.mediaControllerProvider = mediaControllerProvider;
    }

    /** Where the next play, pause or stop comes from. */
    public final void trackPosition(PlayerPosition playerPosition) {
        this.position = playerPosition;
    }

    public final void trackPlay(Audio audio) {
        record(PlaybackCommand.PLAY, audio);
    }

    public final void trackPause(Audio audio) {
        record(PlaybackCommand.PAUSE, audio);
    }

    public final void trackStop(Audio audio) {
        record(PlaybackCommand.STOP, audio);
    }

    private void record(PlaybackCommand playbackCommand, Audio playedAudio) {
        this.command = playbackCommand;
        this.audio = playedAudio;
        // PLAY and PAUSE set isPrepared to true and only STOP clears it; for example,
        // trackPause(a) after trackStop(a) sets it back to true.
        this.isPrepared = playbackCommand != PlaybackCommand.STOP;
    }
}
