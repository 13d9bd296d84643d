/*
 * Finds an ExoPlayer inside an ad object by polled reflection, mutes it and reports whether it was
 * already muted, along with its duration. onEvent checks platform support and whether the
 * ExoPlayer class is present. loadPlayerAsync then polls through DynamicPoller, using
 * ObjectFactory as the lookup, and passes the result to trackVolumeAfterPlayback. A player that is
 * already playing is handled at once; otherwise a listener waits for STATE_READY. The tracker
 * registers itself as a lifecycle observer when constructed and releases itself in onClear.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils
import p.haeg.adapter.DynamicPoller
import p.haeg.adapter.PlaybackState
import p.haeg.adapter.PlayerInfo

open class ExoPlayerVolumeTracker(
    private val config: VolumeTrackerConfig?,
    playerParams: PlayerParams,
    private val additionalReflectionId: AdObjectType? = null
) : PlayerExtractor(playerParams), AdLifecycleObserver {

    init {
        registerObserver()
    }

    private fun loadPlayerAsync(adView: Any?, callback: (ExoPlayer?) -> Unit) {
        // Without a config or a poller config nothing is polled and the callback is never invoked,
        // so the caller gets no PlayerInfo.
        if (config == null) return
        val dynamicPollerConfig = config.dynamicPollerConfig ?: return
        DynamicPoller.create(
            PollingParams(
                initialDelayMS = dynamicPollerConfig.getInitialDelayMS(),
                maxDurationMS = dynamicPollerConfig.getTimeoutMS(),
                delayMultiplier = dynamicPollerConfig.getDelayMultiplier(),
                coroutineScope = playerParams.coroutineScope,
                pollerDispatcher = playerParams.playerExtractorDispatcher,
                callbackDispatcher = playerParams.callbackDispatcher,
            ),
            {
                // An explicit additionalReflectionId takes precedence over the reflection id in
                // playerParams.
                val targetAdObject = additionalReflectionId ?: playerParams.reflectionId
                val depth = config.reflectionConfig.getMd()
                ObjectFactory.create(targetAdObject, ExoPlayer::class.java, adView, depth)
            },
            callback
        )
    }

    /**
     * wasAbleToMute is always true here, because muteAndGetState either finds the player already
     * at volume 0 or sets it to 0.
     */
    private fun reportState(
        callback: PlayerCallback,
        playbackState: PlaybackState,
        duration: Long
    ) = callback.onPlayerInfo(
        PlayerInfo(
            initialPlaybackState = playbackState,
            wasAbleToMute = true,
            duration = duration,
        )
    )


    /**
     * Returns the state before muting: a player at volume 0 reports Muted and is left unchanged,
     * while any other volume, e.g. 0.5f, is set to 0 and reported as UnMuted.
     */
    private fun muteAndGetState(player: ExoPlayer): PlaybackState =
        if (player.volume == 0f) PlaybackState.Muted else {
            player.volume = 0f
            PlaybackState.UnMuted
        }


    private fun trackVolume(
        player: ExoPlayer,
        callback: PlayerCallback
    ) =
        reportState(
            callback,
            muteAndGetState(player),
            player.duration
        )

    private fun trackVolumeAfterPlayback(player: ExoPlayer?, callback: PlayerCallback) {
        // A null player produces no report.
        if (player != null) {
            if (player.isPlaying) {
                trackVolume(player, callback)
            } else if (AppUtils.isClassAvailable("com.google.android.exoplayer2.Player")) {
                try {
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            // Nothing here removes the listener, so each later transition back
                            // into STATE_READY mutes and reports again.
                            if (playbackState == Player.STATE_READY) {
                                trackVolume(player, callback)
                            }
                        }
                    })
                } catch (e: Exception) {
                    AdLogger.logException(e)
                }
            }
        }
    }

    /**
     * Loads the ExoPlayer asynchronously and tracks its volume once it is playing.
     *
     * @param ext the object the player is looked up in
     * @param callback notified with the outcome of the tracking
     */
    override fun onEvent(ext: Any?, callback: PlayerCallback) {
        // If ext is null or ExoPlayer is not on the classpath, the event is dropped without any
        // callback.
        if (PlayerSupport.isSupported() && AppUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer") && ext != null) {
            loadPlayerAsync(ext) { player ->
                trackVolumeAfterPlayback(player, callback)
            }
        }

    }

    override fun onClear() {
        release()
    }


}
