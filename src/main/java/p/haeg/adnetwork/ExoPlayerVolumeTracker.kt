package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

open class ExoPlayerVolumeTracker(
    private val config: VolumeTrackerConfig?,
    playerParams: PlayerParams,
    private val additionalReflectionId: AdObjectType? = null
) : PlayerExtractor(playerParams), AdLifecycleObserver {

    init {
        setup()
    }

    /**
     * Polls for the player, with delays and a timeout taken from the dynamic poller config. With
     * no config or no poller config, the callback is never invoked.
     */
    private fun loadPlayerAsync(adView: Any?, callback: (ExoPlayer?) -> Unit) {
        if (config == null) return
        val dynamicPollerConfig = config.dynamicPollerConfig ?: return
        RetryExecutor.execute(
            retryPolicy = RetryPolicy(
                initialDelayMS = dynamicPollerConfig.getInitialDelayMS(),
                timeoutMS = dynamicPollerConfig.getTimeoutMS(),
                adjustmentFactor = dynamicPollerConfig.getDelayMultiplier(),
                executionDispatcher = playerParams.dispatcher,
                callBackDispatcher = rk.n0_2.a,
                logger = wk.m.a,
                retryConditionsRef = playerParams.tag,
                onRetryExhausted = playerParams.tag
            ),
            target = {
                val targetAdObject = additionalReflectionId ?: playerParams.adObjectType
                val dynamicPollerConfig = config.reflectionConfig.getMd()
                ViewCreator.findInstanceById(
                    adObject = targetAdObject,
                    clazz = ExoPlayer::class.java,
                    adView = adView,
                    mediumDetails = dynamicPollerConfig
                )
            },
            callback
        )
    }

    private fun reportState(
        callback: PlayerCallback,
        playbackState: PlaybackState,
        duration: Long
    ) = callback.onPlaybackResult(
        PlaybackResult(
            playbackStatus = playbackState,
            durationAvailable = true,
            duration = duration,
        )
    )


    /**
     * Reports the state before muting. A volume of 0 gives Muted; any other volume is set to 0 and
     * reported as UnMuted.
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

    /**
     * A null player is ignored. A playing player is muted at once. Otherwise a listener mutes it
     * on STATE_READY, which can fire again each time the player returns to ready.
     */
    private fun trackVolumeAfterPlayback(player: ExoPlayer?, callback: PlayerCallback) {
        if (player != null) {
            if (player.isPlaying) {
                trackVolume(player, callback)
            } else if (ClassAvailability.isClassAvailable("com.google.android.exoplayer2.Player")) {
                try {
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            if (playbackState == Player.STATE_READY) {
                                trackVolume(player, callback)
                            }
                        }
                    })
                } catch (e: Exception) {
                    logError(e)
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
    override fun startVolumeTracking(ext: Any?, callback: PlayerCallback) {
        // Tracking is skipped unless the player is supported, ExoPlayer is on the classpath and
        // ext is non-null.
        if (PlayerSupport.isSupported() && ClassAvailability.isClassAvailable("com.google.android.exoplayer2.ExoPlayer") && ext != null) {
            loadPlayerAsync(ext) { player ->
                trackVolumeAfterPlayback(player, callback)
            }
        }

    }

    override fun start() {
        onRelease()
    }


}
