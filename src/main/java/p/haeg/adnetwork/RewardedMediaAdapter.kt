/*
 * Volume tracker for a rewarded ad player that looks for an Android MediaPlayer inside the ad view
 * and falls back to base ExoPlayer tracking when none is found. A found player is muted, and the
 * callback receives an Unknown-state, muted result carrying the player's duration. That result is
 * sent at once if the player is already playing, or otherwise on the first video-rendering-start
 * event.
 */
package p.haeg.adnetwork

import android.media.MediaPlayer

class RewardedMediaAdapter(
    baseConfig: ExoPlayerConfig?,
    playerParams: PlayerParams
) : ExoPlayerVolumeTracker(
    baseConfig,
    playerParams,
    AdObjectType.MYTARGET_REWARDED_JSON_EXOPLAYER
) {

    init {
        setup()
    }

    override fun start() {
        startPlayback()
    }

    override fun startVolumeTracking(adView: Any?, playerCallback: PlayerCallback) {
        // Nothing is reported when player support is off or the view is null.
        if (PlayerSupport.isSupported().not() || adView == null) return
        extract(
            MediaPlayer::class.java,
            adView
        ) { mediaPlayer: MediaPlayer? ->
            if (mediaPlayer == null) {
                super.startVolumeTracking(adView, playerCallback)
                return@extract
            }
            if (mediaPlayer.isPlaying) {
                handlePlayback(mediaPlayer, playerCallback, mediaPlayer.duration)
            } else {
                mediaPlayer.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                    override fun onInfo(
                        player: MediaPlayer?,
                        what: Int,
                        extra: Int
                    ): Boolean {
                        return onInfoChanged(player, mediaPlayer, playerCallback, what)
                    }

                })
            }
            // The player is muted even while it still waits for rendering to start; handlePlayback
            // mutes it again when it reports.
            mutePlayer(mediaPlayer)
        }
    }


    private fun onInfoChanged(
        player: MediaPlayer?,
        mediaPlayer: MediaPlayer,
        playerCallback: PlayerCallback,
        what: Int
    ): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            handlePlayback(player!!, playerCallback, player.duration)
            // The listener removes itself after the first rendering-start event, so each listener
            // reports only once. Returning false marks the info as not handled.
            mediaPlayer.setOnInfoListener(null)
        }
        return false
    }

    fun handlePlayback(
        mediaPlayer: MediaPlayer,
        playerCallback: PlayerCallback,
        duration: Int
    ) {
        mutePlayer(mediaPlayer)
        reportResult(playerCallback, duration)
    }

    fun mutePlayer(mediaPlayer: MediaPlayer?) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(0f, 0f)
            } catch (e: Exception) {
                // Any exception from setVolume is logged and not rethrown.
                ErrorLogger.logException(e)
            }
        }
    }

    fun reportResult(playerCallback: PlayerCallback, duration: Int) {
        playerCallback.onResult(
            PlaybackResult(
                PlaybackState.Unknown,
                isMuted = true,
                playbackDurationMs = duration
            )
        )
    }
}
