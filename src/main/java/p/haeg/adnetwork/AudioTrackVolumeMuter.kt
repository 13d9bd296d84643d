package p.haeg.adnetwork

import android.media.AudioTrack
import p.haeg.adapter.AdLogger
import p.haeg.adapter.DynamicPoller
import java.util.concurrent.TimeUnit

/**
 * [AudioTrackVolumeMuter] is a [PlayerAdapterBase] responsible for
 * muting the [AudioTrack] of an ad player.
 *
 * It looks the [AudioTrack] up in the given view, retrying with the configured
 * delays, and sets its volume to 0.
 *
 * @property playerParams Parameters used to locate and bind the audio track.
 */
internal open class AudioTrackVolumeMuter(
    private val playerParams: PlayerParams
) : PlayerAdapterBase(playerParams), AdLifecycleObserver {

    init {
        // This init runs before the audioTrackRef initializer below, as Kotlin runs initializers
        // in declaration order.
        registerObserver()
    }

    private var audioTrackRef: DynamicPoller<AudioTrack>? = null

    override fun onEvent(view: Any?, callback: PlayerCallback) {
        // The callback still receives null when muting is disabled or there is no view, so the
        // caller always gets a result.
        if (isAudioTrackDisabled() || view == null) {
            return callback.onPlayerInfo(null)
        }

        bindView(view)

        val playerConfig = playerConfig()
        val initialDelay = playerConfig.audioTrackInitialDelay
        // The timeout is configured in seconds, e.g. 5 becomes 5000 ms.
        val adPlayerTimeout = TimeUnit.SECONDS.toMillis(playerConfig.audioTrackTimeout.toLong())
        val delayMultiplayer = playerConfig.audioTrackDelayMultiplayer
        val scope = playerParams.coroutineScope
        val onReadyDispatcher = playerParams.callbackDispatcher
        val workDispatcher = playerParams.playerExtractorDispatcher
        val adType = playerParams.sharedPrefKeyForStats
        // Both the name and the tag of the executor are the ad type.
        val tag = playerParams.sharedPrefKeyForStats

        // Create, store and start the executor.
        audioTrackRef = DynamicPoller.create(
            PollingParams(
                initialDelayMS = initialDelay.toLong(),
                maxDurationMS = adPlayerTimeout,
                delayMultiplier = delayMultiplayer,
                coroutineScope = scope,
                callbackDispatcher = onReadyDispatcher,
                pollerDispatcher = workDispatcher,
                sharedPrefKeyForStats = adType,
                description = tag
            ),
            { getAudioTrack(view) },
            { track ->
                handleAudioTrack(track)
                // onResult is in finally, so the callback fires even if setVolume throws; a null
                // track skips setVolume.
                try {
                    track?.setVolume(0f)
                } catch (e: Throwable) {
                    AdLogger.logException(e)
                } finally {
                    callback.onPlayerInfo(null)
                }
            }
        )
    }

    fun bindView(view: Any?) {
        when (playerParams.reflectionId) {
            AdObjectType.ADCOLONY_BANNER_WEBVIEW -> {

            }
            else -> {

            }
        }
    }

    fun isAudioTrackDisabled(): Boolean {
        // A negative method depth disables muting; zero is still allowed.
        return playerConfig().audioTrackMD < 0
    }

    fun <T> handleAudioTrack(audioTrek: T) {}

    override fun onClear() {
        // Stop the executor and drop it.
        audioTrackRef?.stop()
        audioTrackRef = null
    }

    /**
     * Attempts to retrieve the [AudioTrack] instance from the given ad player.
     *
     * @param view The ad player instance.
     * @return The [AudioTrack] if successfully retrieved, null otherwise.
     */
    fun getAudioTrack(view: Any?): AudioTrack? {
        val playerConfig = playerConfig()
        return when (playerParams.reflectionId) {
            // This asset type searches without deepSearch; all others pass
            // playerConfig.deepSearch (the built ObjectFactory's walk is bounded by the depth alone).
            AdObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK -> {
                ObjectFactory.create(
                    type = playerParams.reflectionId,
                    targetClass = AudioTrack::class.java,
                    root = view,
                    depth = playerConfig.audioTrackMD,
                )
            }
            else -> {
                ObjectFactory.create(
                    type = playerParams.reflectionId,
                    targetClass = AudioTrack::class.java,
                    root = view,
                    depth = playerConfig.audioTrackMD
                )
            }
        }
    }

}
