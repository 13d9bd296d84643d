/*
 * Holds one set of polling settings and exposes them through getters: delays, limits, the scope,
 * the dispatchers, a stats pref key and a description. Every field is a private val, so the
 * settings cannot change after construction.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The defaults are a 0 ms initial delay, a 150 ms maximum duration, maxIteration -1, a delay
 * multiplier of 3, and Dispatchers.Default for both the poller and the callbacks. Only
 * coroutineScope has no default.
 */
class PollingParams(
    private val initialDelayMS: Long = 0,
    private val maxDurationMS: Long = 150,
    private val maxIteration: Int = -1,
    private val delayMultiplier: Int = 3,
    private val coroutineScope: CoroutineScope,
    private val pollerDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val sharedPrefKeyForStats: String? = null,
    private val description: String? = null,
) {

    /**
     * This form requires the timing values and fixes maxIteration at -1 and both dispatchers at
     * Dispatchers.Default.
     */
    constructor(
        initialDelayMS: Long,
        maxDurationMS: Long,
        delayMultiplier: Int,
        coroutineScope: CoroutineScope,
        sharedPrefKeyForStats: String?,
        description: String?,
    ) : this(
        initialDelayMS,
        maxDurationMS,
        -1,
        delayMultiplier,
        coroutineScope,
        Dispatchers.Default,
        Dispatchers.Default,
        sharedPrefKeyForStats,
        description
    )

    fun getCallbackDispatcher(): CoroutineDispatcher {
        return this.callbackDispatcher
    }

    fun getCoroutineScope(): CoroutineScope {
        return this.coroutineScope
    }

    fun getDelayMultiplier(): Int {
        return this.delayMultiplier
    }

    fun getInitialDelayMS(): Long {
        return this.initialDelayMS
    }

    fun getMaxDurationMS(): Long {
        return this.maxDurationMS
    }

    fun getMaxIteration(): Int {
        return this.maxIteration
    }

    fun getPollerDispatcher(): CoroutineDispatcher {
        return this.pollerDispatcher
    }

    fun getSharedPrefKeyForStats(): String? {
        return this.sharedPrefKeyForStats
    }
}
