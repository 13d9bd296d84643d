package p.haeg.adnetwork

import android.media.AudioTrack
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
        registerLifecycle()
    }

    private var audioTrackRef: RetryExecutor<AudioTrack>? = null

    override fun execute(view: Any?, callback: PlayerCallback) {
        // The callback still receives null when muting is disabled or there is no view, so the
        // caller always gets a result.
        if (isAudioTrackDisabled() || view == null) {
            return callback.onResult(null)
        }

        bindView(view)

        val initialDelay = playerConfig.audioTrackInitialDelay
        // The timeout is configured in seconds, e.g. 5 becomes 5000 ms.
        val adPlayerTimeout = TimeUnit.SECONDS.toMillis(playerConfig.audioTrackTimeout.toLong())
        val delayMultiplayer = playerConfig.audioTrackDelayMultiplayer
        val scope = playerParams.scope
        val onReadyDispatcher = playerParams.onReadyDispatcher
        val workDispatcher = playerParams.workDispatcher
        val adType = playerParams.adType
        // Both the name and the tag of the executor are the ad type.
        val tag = playerParams.adType

        // Create, store and start the executor.
        audioTrackRef = RetryExecutor.start(
            RetryParams(
                initialDelay = initialDelay.toLong(),
                timeout = adPlayerTimeout,
                delayMultiplier = delayMultiplayer,
                scope = scope,
                onReadyDispatcher = onReadyDispatcher,
                workDispatcher = workDispatcher,
                name = adType,
                tag = tag
            ),
            { getAudioTrack(view) },
            { track ->
                handleAudioTrack(track)
                // onResult is in finally, so the callback fires even if setVolume throws; a null
                // track skips setVolume.
                try {
                    track?.setVolume(0f)
                } catch (e: Throwable) {
                    e.asError()
                } finally {
                    callback.onResult(null)
                }
            }
        )
    }

    fun bindView(view: Any?) {
        when (playerParams.adAssetType) {
            AdAssetType.ADCOLONY_BANNER_WEBVIEW -> {

            }
            else -> {

            }
        }
    }

    fun isAudioTrackDisabled(): Boolean {
        // A negative method depth disables muting; zero is still allowed.
        return playerConfig.audioTrackMD < 0
    }

    fun <T> handleAudioTrack(audioTrek: T) {}

    override fun release() {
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
        return when (playerParams.adAssetType) {
            // This asset type searches without deepSearch; all others pass
            // playerConfig.deepSearch.
            AdAssetType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK -> {
                ObjectFactory.create(
                    className = playerParams.adAssetType,
                    targetType = AudioTrack::class.java,
                    instance = view,
                    methodDepth = playerConfig.audioTrackMD,
                )
            }
            else -> {
                ObjectFactory.create(
                    className = playerParams.adAssetType,
                    targetType = AudioTrack::class.java,
                    instance = view,
                    methodDepth = playerConfig.audioTrackMD,
                    deepSearch = playerConfig.deepSearch
                )
            }
        }
    }

}
