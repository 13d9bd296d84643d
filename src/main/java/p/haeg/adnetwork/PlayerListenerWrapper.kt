package p.haeg.adnetwork

import com.pubmatic.sdk.video.player.POBVideoPlayerView

/**
 * Written from its caller (PubMaticVideoPlayerAdapter, for a player not playing yet): the listener it puts on the
 * OpenWrap video player, in front of the publisher's. When playback starts the adapter mutes the player and reports
 * it to the player feature; the publisher's listener still hears the start.
 */
class PlayerListenerWrapper(
    private val original: POBVideoPlayerView.POBVideoPlayerListener?,
    private val playerView: POBVideoPlayerView,
    private val adapter: PubMaticVideoPlayerAdapter,
    private val callback: PlayerCallback,
) : POBVideoPlayerView.POBVideoPlayerListener {
    override fun onStart() {
        adapter.toggleMute(playerView, callback)
        original?.onStart()
    }
}
