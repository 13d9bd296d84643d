/*
 * Mutes Bigo native video ads when auto-mute is enabled and reports the state the player was in
 * before. attachVideoListener finds a MediaView in the ad view, gets its VideoController, mutes
 * the player if it has sound, and passes the earlier state to the callback.
 */
package p.haeg.adapter

import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.VideoController

class BigoVideoAdapter(playerParams: MediaTrackInfo) : PlayerExtractor(playerParams), MediaTrackConfig {
    init {
        registerListener()
    }

    override fun attachVideoListener(
        adView: Any?,
        playbackCallback: PlaybackCallback,
    ) {
        // The check needs the auto-mute setting and the Bigo MediaView class, and does not look at
        // adView itself.
        if (!isMediaViewAvailable(adView) || adView == null) {
            return
        }

        extract(MediaView::class.java, adView) { view->
            if (AppUtils.isClassLoaded("sg.bigo.ads.api.VideoController") && view != null)
            view.videoController?.let {
                reportPlaybackState(it, playbackCallback)
            }
        }
    }

    fun isMediaViewAvailable(adView: Any?): Boolean {
        val isAutoMutePermitted = ConfigStore.isAutoMuteEnabled()
        return isAutoMutePermitted &&
                AppUtils.isClassLoaded("sg.bigo.ads.api.MediaView")
    }

    fun reportPlaybackState(
        player: VideoController,
        playbackCallback: PlaybackCallback,
    ) {
        val initialState = muteIfNeeded(player)
        deliverState(playbackCallback, initialState)
    }

    /**
     * Returns the state before muting: a player with sound is muted and reported as UnMuted, and
     * an already muted one as Muted.
     */
    fun muteIfNeeded(player: VideoController): PlaybackState {
        return if (player.isMuted.not()) {
            player.mute(true)
            PlaybackState.UnMuted
        } else {
            PlaybackState.Muted
        }
    }

    fun deliverState(
        playbackCallback: PlaybackCallback,
        playbackState: PlaybackState,
    ) {
        // wasAbleToMute is always true here, and the duration and URL keep their defaults.
        playbackCallback.deliver(
            PlayerInfo(
                initialPlaybackState = playbackState,
                wasAbleToMute = true,
            ),
        )
    }

    override fun release() {
        cancel()
    }
}
