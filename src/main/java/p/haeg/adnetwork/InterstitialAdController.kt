/*
 * Interstitial variant of FullscreenAdTimeLimit that keeps the base event handler only when a time
 * limit applies. create asks the base class for a handler, then derives publisherTimeout from the
 * per-network interstitial limit and the remote feature limit, and returns null when no limit is
 * set.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

internal class InterstitialAdController(
    eventBus: EventBus?,
    coroutineScope: CoroutineScope,
    mediation: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>,
    getForegroundClosableObject: (() -> Any?)?
) : FullscreenAdTimeLimit(
    eventBus,
    coroutineScope,
    mediation,
    adNetwork,
    AdFormat.INTERSTITIAL,
    classNameList,
    getForegroundClosableObject,
) {

    override fun create(onDoneCallback: () -> Unit): EventActionHandler? {

        return super.create(onDoneCallback)?.let {
            // Per-network limit from the SDK config, or 0 when there are no interstitial limits or
            // no entry for this network.
            val durationConfig = p.haeg.adapter.SdkConfig.timeLimitSettings()
                .getInterstitialLimits()?.get(
                    adNetwork
                )?.toLong() ?: 0L

            val durationRemote =
                if (AdSdkManager.current()
                        .isTimeLimitDisabled(AdFormat.INTERSTITIAL)
                ) {
                0L
            } else {
                featureConfig.timeLimit()
            }

            // Only a configured per-network duration enables the time limit
            if (durationConfig > 0L) {
                // The larger of the two wins: config 5 and remote 8 give 8, while config 5 with
                // the remote limit disabled (0) gives 5.
                publisherTimeout = durationConfig.coerceAtLeast(durationRemote)

                if (publisherTimeout > 0L) {
                    return@let it
                }
            }
            null
        }
    }

}
