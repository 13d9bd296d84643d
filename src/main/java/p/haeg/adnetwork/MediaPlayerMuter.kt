/*
 * Each ad event looks for an ExoPlayer inside the ad through extract. A player that is found is
 * muted at once. Its state before muting is reported either immediately, if it is already playing,
 * or on each later move to STATE_READY. Observer registration happens at construction, and onClear
 * delegates cleanup to release.
 */
package p.haeg.adnetwork

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils
import p.haeg.adapter.PlaybackState
import p.haeg.adapter.PlayerInfo

/**
 * Mutes ExoPlayer instances found in ads and reports their playback state
 * and duration once playback has started.
 */
class MediaPlayerMuter(playerParams: PlayerParams) : PlayerExtractor(playerParams),
    AdLifecycleObserver {

    init {
        registerObserver()
    }

    override fun onEvent(ad: Any?, callback: PlayerCallback) {
        // The class check runs before ExoPlayer::class is referenced, so apps without media3 on
        // the classpath skip the event.
        if (ad == null || !AppUtils.isClassAvailable("androidx.media3.exoplayer.ExoPlayer")) return
        extract(ExoPlayer::class.java, ad) { player ->
            when {
                player != null -> {
                    // Captured before any change: Muted if the volume was already 0, UnMuted if it
                    // was audible and has just been set to 0.
                    val initialState = muteIfNeeded(player)
                    if (player.isPlaying) {
                        waitForPlayback(player, callback, initialState)
                    } else if (AppUtils.isClassAvailable("androidx.media3.common.Player")) {
                        try {
                            // The listener is never removed, so the callback fires again each time
                            // playback returns to STATE_READY, for example after buffering.
                            player.addListener(object : Player.Listener {
                                override fun onPlaybackStateChanged(playbackState: Int) {
                                    super.onPlaybackStateChanged(playbackState)
                                    if (playbackState == Player.STATE_READY) {
                                        waitForPlayback(player, callback, initialState)
                                    }
                                }
                            })
                        } catch (e: Exception) {
                            AdLogger.logException(e)
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    fun waitForPlayback(player: ExoPlayer, callback: PlayerCallback, state: PlaybackState) {
        // Mutes again in case the volume changed since the first check; its result is dropped so
        // the reported state stays the initial one.
        muteIfNeeded(player)
        // ExoPlayer reports C.TIME_UNSET here while the duration is still unknown.
        val duration = player.duration
        sendState(callback, state, duration)
    }

    fun muteIfNeeded(player: ExoPlayer): PlaybackState {
        return when {
            // Only an exact 0f volume counts as muted; any other level is forced to 0.
            player.volume == 0f -> PlaybackState.Muted

            else -> {
                player.volume = 0f
                PlaybackState.UnMuted
            }
        }
    }

    fun sendState(
        callback: PlayerCallback,
        playbackState: PlaybackState,
        duration: Long
    ) {
        // The second PlayerInfo field is always true in this class.
        callback.onPlayerInfo(PlayerInfo(playbackState, true, duration))
    }

    override fun onClear() {
        release()
    }

    companion object
}
