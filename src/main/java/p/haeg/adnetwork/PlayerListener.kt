package p.haeg.adnetwork

import com.pubmatic.sdk.video.player.POBVideoPlayerView

/**
 * Written from its caller (PubMaticVideoAdapter, after the ad was blocked): the listener it puts on the OpenWrap video
 * player. A blocked ad's video that starts is stopped; the publisher's own listener still hears the event.
 */
class PlayerListener(
    private val adapter: PubMaticVideoAdapter,
    private val pubListener: POBVideoPlayerView.POBVideoPlayerListener?,
    private val playerView: POBVideoPlayerView,
) : POBVideoPlayerView.POBVideoPlayerListener {
    override fun onStart() {
        pubListener?.onStart()
        adapter.stopPlayer(playerView)
    }
}
