/*
 * Handles PubMatic video players supplied by a PlayerBlockerCollector. The collector is built with
 * the event bus and player params and calls attachPlayerListener with each player's data. That
 * method stops a player it finds in the PLAYING state; otherwise it installs a PlayerListener
 * wrapping a listener made by ObjectFactory. release passes on to the collector.
 */
package p.haeg.adnetwork

import com.pubmatic.sdk.video.player.POBVideoPlayer
import com.pubmatic.sdk.video.player.POBVideoPlayerView
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils

class PubMaticVideoAdapter(
    eventBus: EventBus,
    playerParams: PlayerParams,
) : PlayerExtractor(
    playerParams
) {

    private val videoPlayerWrapper = PlayerBlockerCollector(eventBus, playerParams) {
        attachPlayerListener(it)
    }

    fun attachPlayerListener(playerData: Any?) {
        // This returns early when the PubMatic player class is missing or no data came, so
        // POBVideoPlayerView is never referenced without the SDK.
        if (!AppUtils.isClassAvailable("com.pubmatic.sdk.video.player.POBVideoPlayerView")
            || playerData == null
        ) return


        extract(
            POBVideoPlayerView::class.java,
            playerData
        ) { playerView: POBVideoPlayerView? ->
            if (playerView != null) {
                try {
                    val currentState = playerView.playerState
                    // A playing player is stopped and gets no listener; return@extract leaves only
                    // this lambda.
                    if (currentState == POBVideoPlayer.VideoPlayerState.PLAYING) {
                        stopPlayer(playerView)
                        return@extract
                    }
                } catch (e: Throwable) {
                    // A failure reading the state is logged, and the listener is still installed
                    // below.
                    AdLogger.logException(e)
                }
                try {
                    val pubListener: POBVideoPlayerView.POBVideoPlayerListener? =
                        if (AppUtils.isClassAvailable("com.pubmatic.sdk.video.player.POBVideoPlayerView\$POBVideoPlayerListener")) {
                            // The listener is built from the player view with 0, and stays null
                            // when the listener interface is missing.
                            ObjectFactory.create(
                                POBVideoPlayerView.POBVideoPlayerListener::class.java,
                                playerView,
                                0
                            )
                        } else null
                    val playerListener =
                        PlayerListener(
                            this@PubMaticVideoAdapter,
                            pubListener,
                            playerView
                        )
                    playerView.setListener(playerListener)
                } catch (e: Throwable) {
                    AdLogger.logException(e)
                }
            }

        }
    }

    /**
     * Given a listener, stopPlayer sets it back on the view after stopping; the call above passes
     * none, so only stop runs.
     */
    internal fun stopPlayer(playerView: POBVideoPlayerView, pubListener: POBVideoPlayerView.POBVideoPlayerListener? = null) {
        playerView.stop()
        pubListener?.let { playerView.setListener(it) }
    }

    override fun release() {
        videoPlayerWrapper.release()
    }
}
