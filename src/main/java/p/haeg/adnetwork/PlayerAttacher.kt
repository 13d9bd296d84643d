package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer

/**
 * Extracts an [ExoPlayer] from player data, stops it and attaches a listener to it.
 */
class PlayerAttacher(eventBus: EventBus, playerParams: PlayerParams) :
    PlayerExtractor(playerParams) {

    /**
     * The collector gets BlockRef, which forwards whatever it is invoked with to attachPlayer.
     */
    private val mediaController: PlayerBlockerCollector =
        PlayerBlockerCollector(
            eventBus,
            playerParams,
            BlockRef(this)
        )

    /**
     * Extracts an ExoPlayer instance from the provided [adNetworkParams], stops it and adds a listener to it.
     */
    fun attachPlayer(adNetworkParams: Any?) {
        // Returns early for null input or when ExoPlayer is not on the classpath.
        if (adNetworkParams == null || !AppUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return
        extract(ExoPlayer::class.java, adNetworkParams) { obj ->
            obj?.let {
                // The player is stopped and emptied before the listener is attached; a failure
                // adding the listener is logged and leaves the player stopped.
                stopPlayer(it)
                if (AppUtils.isClassAvailable("com.google.android.exoplayer2.Player")) {
                    try {
                        obj.addListener(PlayerListener(this, it))
                    } catch (e: Exception) {
                        Logger2.logException(e)
                    }
                }
            }
        }
    }

    fun stopPlayer(exoPlayer: ExoPlayer) {
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }

    override fun release() {
        mediaController.release()
    }

    class BlockRef(private val handler: PlayerAttacher) :
        (Any?) -> Unit {
        override fun invoke(playerParams: Any?) {
            handler.attachPlayer(playerParams)
        }
    }
}
