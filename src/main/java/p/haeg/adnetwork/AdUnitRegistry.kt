/*
 * Process-wide store of the SDK init state, per-format loader status maps and the ad unit ids seen
 * for each ad format, held in concurrent maps.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.ConcurrentHashMap

internal object AdUnitRegistry {

    var sdkSettings: InitState = InitState.NotInitializedState
    val cachedLoaders = ConcurrentHashMap<AdFormat, IntegrationStatus>()
    val pendingLoaders = ConcurrentHashMap<AdFormat, IntegrationStatus>()
    val failedLoaders = ConcurrentHashMap<AdFormat,IntegrationStatus>()
    val adUnitIds = ConcurrentHashMap<AdFormat, Set<String>>()

    fun addAdUnitId(
        adFormat: AdFormat,
        adUnitId: String?
    ) {
        if (adUnitId == null) return
        // compute merges per key in one step: adding "a", "a", then "b" leaves {a, b}.
        adUnitIds.compute(adFormat) { _, existing -> existing.orEmpty() + setOf(adUnitId) }
    }
}
