package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils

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

    /** Listeners attached to players, so each player gets one and they can be removed on release. */
    private val stopListeners = mutableMapOf<ExoPlayer, StopListener>()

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
                        if (!stopListeners.containsKey(it)) {
                            val listener = StopListener(this, it)
                            obj.addListener(listener)
                            stopListeners[it] = listener
                        }
                    } catch (e: Exception) {
                        AdLogger.logException(e)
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
        stopListeners.forEach { (player, listener) ->
            try {
                player.removeListener(listener)
            } catch (e: Exception) {
                AdLogger.logException(e)
            }
        }
        stopListeners.clear()
        mediaController.release()
    }

    /** Keeps a blocked player stopped: it is stopped again whenever it starts playing. */
    class StopListener(private val handler: PlayerAttacher, private val player: ExoPlayer) : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) handler.stopPlayer(player)
        }
    }

    class BlockRef(private val handler: PlayerAttacher) :
        (Any?) -> Unit {
        override fun invoke(playerParams: Any?) {
            handler.attachPlayer(playerParams)
        }
    }
}
