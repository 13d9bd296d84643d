package p.haeg.adapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Polling settings, with all times in milliseconds. maxIteration defaults to -1 and
 * delayMultiplier to 3.
 */
internal class PollerConfig(
    // Wait for this Duration to start
    internal val initialDelayMS: Long = 0,
    // Time to Keep Polling until,
    internal val maxDurationMS: Long = 150,
    // Control how many times can we retry
    internal val maxIteration: Int = -1,
    internal val delayMultiplier: Int = 3,
    internal val coroutineScope: CoroutineScope,
    internal val pollerDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val sharedPrefKeyForStats: String? = null,
    internal val description: String? = null
) {
    /**
     * This constructor fixes maxIteration at -1 and both dispatchers at Dispatchers.Default.
     */
    constructor(
        initialDelayMS: Long,
        maxDurationMS: Long,
        delayMultiplier: Int,
        coroutineScope: CoroutineScope,
        sharedPrefKeyForStats: String?,
        description: String?
    ) : this(
        initialDelayMS = initialDelayMS,
        maxDurationMS = maxDurationMS,
        -1, delayMultiplier,
        coroutineScope,
        Dispatchers.Default,
        Dispatchers.Default,
        sharedPrefKeyForStats,
        description
    )
}
