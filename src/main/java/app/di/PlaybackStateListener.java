/*
 * Calls NotificationRemovalService.onPlaybackActive whenever the player reports that it started
 * playing; a change to not playing does nothing here.
 */
package app.di;

import androidx.media3.common.Player;

import com.prirador.live.service.NotificationRemovalService;

public final class PlaybackStateListener implements Player.Listener {
    public final NotificationRemovalService service;

    public PlaybackStateListener(NotificationRemovalService service) {
        this.service = service;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            int i = NotificationRemovalService.stableMarker;
            this.service.onPlaybackActive();
        }
    }
}
