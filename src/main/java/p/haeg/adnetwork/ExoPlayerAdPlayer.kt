/*
 * Mutes the video player inside an ad and reports whether it had already been muted. A
 * SimpleExoPlayer is looked up in the ad. A playing player is muted at once and reported with its
 * duration, and a paused one gets a PlayerStateListener that reports later. A missing player or
 * missing player classes send the ad to AudioTrackVolumeMuter instead.
 */
package p.haeg.adnetwork

import com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer

class ExoPlayerAdPlayer(playerParams: PlayerParams) : PlayerExtractor(playerParams),
    AdLifecycleObserver {

    init {
        attachListener()
    }

    override fun extractPlaybackState(ad: Any?, callback: PlayerCallback) {
        // Returns without calling the callback when player support is off.
        if (!PlayerSupport.isEnabled()) return

        // Fallback if ExoPlayer classes are unavailable.
        if (!ClassAvailability.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer")) {
            AudioTrackVolumeMuter(buildParams()).extractPlaybackState(ad, callback)
            return
        }

        // This null check comes after the class check, so a null ad still reaches the audio-track
        // path when the player class is missing.
        if (ad == null) return
        extract(SimpleExoPlayer::class.java, ad) { simpleExoPlayer ->
            if (simpleExoPlayer != null) {
                if (simpleExoPlayer.isPlaying) {
                    reportPlayerState(simpleExoPlayer, callback)
                } else if (ClassAvailability.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.Player")) {
                    try {
                        val playerListener = PlayerStateListener(
                            params = this,
                            player = simpleExoPlayer,
                            playerCallback = callback
                        )
                        simpleExoPlayer.addListener(playerListener)
                    } catch (e: Exception) {
                        Logger2.logException(e)
                    }
                }
            } else {
                AudioTrackVolumeMuter(buildParams()).extractPlaybackState(ad, callback)
            }
        }
    }

    /**
     * Only assetType changes, to UNCACHEABLE; every other parameter is copied for the fallback.
     */
    private fun buildParams(): PlayerParams = playerParams.copy(
        assetType = AdAssetType.UNCACHEABLE,
    )

    private fun reportPlayerState(exoPlayer: SimpleExoPlayer, callback: PlayerCallback) {
        val state = muteAndReportState(exoPlayer)
        dispatchPlaybackState(callback, state, exoPlayer.duration)
    }

    /**
     * Returns the state from before muting: volume 0f gives Muted, while 0.5f gives UnMuted and is
     * set to 0f, so a second call returns Muted.
     */
    fun muteAndReportState(player: SimpleExoPlayer): PlaybackState =
        if (player.volume == 0f) {
            PlaybackState.Muted
        } else {
            player.volume = 0f
            PlaybackState.UnMuted
        }

    fun dispatchPlaybackState(callback: PlayerCallback, state: PlaybackState, duration: Long) {
        callback.onPlaybackResult(
            PlaybackResult(state, true, duration)
        )
    }

    override fun onRelease() {
        release()
    }
}
