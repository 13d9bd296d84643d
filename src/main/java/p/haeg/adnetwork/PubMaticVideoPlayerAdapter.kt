/*
 * Hooks into a PubMatic video player found in an ad object to report its mute state to a player
 * callback. onEvent returns early when player support is off, the PubMatic player class is
 * missing, or the ad object is null. Otherwise it extracts the POBVideoPlayerView. If the player
 * is already playing, it handles mute at once; if not, it installs a wrapping listener that holds
 * this adapter and the callback. The adapter registers itself as an observer when created and
 * calls release on clear.
 */
package p.haeg.adnetwork

import com.pubmatic.sdk.video.player.POBVideoPlayer
import com.pubmatic.sdk.video.player.POBVideoPlayerView
import p.haeg.adapter.AppUtils
import p.haeg.adapter.PlaybackState
import p.haeg.adapter.PlayerInfo

class PubMaticVideoPlayerAdapter(playerParams: PlayerParams) : PlayerExtractor(playerParams), AdLifecycleObserver {

    init {
        registerObserver()
    }

    override fun onEvent(adObject: Any?, callback: PlayerCallback) {
        if (PlayerSupport.isSupported().not() ||
            AppUtils.isClassAvailable("com.pubmatic.sdk.video.player.POBVideoPlayerView").not() || adObject == null) {
            return
        }
        extract(POBVideoPlayerView::class.java, adObject) { basePlayerView ->
            basePlayerView?.let {
                val playerView = it as POBVideoPlayerView
                runSafely {
                    if (playerView.playerState == POBVideoPlayer.VideoPlayerState.PLAYING) {
                        toggleMute(playerView, callback)
                    } else {
                        wireListener(
                            playerView,
                            callback
                        )
                    }
                }
            }
        }
    }

    private fun wireListener(playerView: POBVideoPlayerView, callback: PlayerCallback) {
        // Built through ObjectFactory only when the nested listener interface is on the classpath,
        // and null otherwise. The wrapper is installed either way.
        val original: POBVideoPlayerView.POBVideoPlayerListener? =
            if (AppUtils.isClassAvailable("com.pubmatic.sdk.video.player.POBVideoPlayerView\$POBVideoPlayerListener")) {
                ObjectFactory.create(
                    POBVideoPlayerView.POBVideoPlayerListener::class.java,
                    playerView,
                    0
                )
            } else null
        playerView.setListener(PlayerListenerWrapper(original, playerView, this, callback))
    }

    internal fun toggleMute(playerView: POBVideoPlayerView, callback: PlayerCallback) {
        // Reports the state found before the call: an unmuted player is muted and reported as
        // UnMuted, while a muted player is left alone and reported as Muted.
        val state = if (!playerView.isMute) {
            playerView.mute()
            PlaybackState.UnMuted
        } else {
            PlaybackState.Muted
        }

        notifyPlaybackState(callback, state, playerView.mediaDuration)
    }

    private fun notifyPlaybackState(callback: PlayerCallback, state: PlaybackState, duration: Long) {
        callback.onPlayerInfo(PlayerInfo(state, true, duration))
    }

    override fun onClear() {
        release()
    }
}
