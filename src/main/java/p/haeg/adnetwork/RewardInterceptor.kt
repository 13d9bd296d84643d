/*
 * Builds a reward listener and a reward item from the weakly held ad. When either force-close
 * event arrives, it hands both to onRewardGranted on the main thread. A grant, or an ON_AD_BLOCKED
 * event the checker rejects, ends in clearReferences, which nulls both, clears the params'
 * references and unregisters the event listeners. After a grant through getConfig, the rewarded
 * flag read by getAdRef is set.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdBlockReason
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Base class for mediation-specific listeners with reward distribution logic
abstract class RewardInterceptor<L, R>(val interceptorParams: MediationRewardInterceptorParams<L>) {

    private val listeners = mutableListOf<EventBusParams<*>>()

    private val rewarded = AtomicBoolean(false)

    /**
     * Volatile because these may be read by the main-thread coroutine while another thread clears
     * them.
     */
    @Volatile
    private var params: L? = null

    @Volatile
    var rewardItem: R? = null

    /**
     * If the weak reference is already cleared, both stay null and registerListeners registers no
     * events.
     */
    init {
        val ad = interceptorParams.weakRefOfAd.get()
        this.params = ad?.let { createRewardListener(it) }
        this.rewardItem = ad?.let { createRewardItem(it) }
        registerListeners()
    }

    // Calls the reward listener manually on the main thread, then marks the reward as handled
    fun getConfig() {
        if (params != null && rewardItem != null) {
            interceptorParams.coroutineScope.launch(Dispatchers.Main) {
                // Fields are re-read inside the coroutine because clearReferences may have nulled
                // them after the outer check, in which case the launch ends silently.
                dispatchReward(params ?: return@launch, rewardItem ?: return@launch)
                getRewardListenerRef()
            }
        }
    }

    private fun beforeAdForceClose(
        displayedAdView: Any?,
    ) {
        getConfig()
    }


    private fun dispatchReward(
        rewardListener: L,
        rewardItem: R,
    ) {
        grantReward(rewardListener, rewardItem)
    }

    // Handles blocked ad events
    private fun onAdBlocked(
        reasons: Array<AdBlockReason>?,
    ) {
        // References are released only when AdBlockChecker.check returns false; otherwise the
        // listeners stay registered.
        if (!AdBlockChecker.check(reasons)) {
            clearReferences()
        }
    }

    @Synchronized
    fun grantReward(
        rewardListener: L,
        rewardItem: R,
    ) {
        onRewardGranted(rewardListener, rewardItem)
        clearReferences()
    }

    // Abstract methods for mediation-specific behavior
    protected abstract fun createRewardListener(ad: Any): L?
    abstract fun onRewardGranted(
        rewardListener: L?,
        eventRewardItem: R?,
    )

    protected abstract fun createRewardItem(ad: Any): R?

    fun getAdRef(): Boolean {
        return rewarded.get()

    }

    internal fun getRewardListenerRef() {
        // True on the first call, or while either reference is still held. For example, after
        // grantReward has cleared both, the first call still sets the flag and clears again.
        if (!rewarded.get() || (params != null || rewardItem != null)) {
            rewarded.set(true)
            clearReferences()
        }

    }

    open fun clearReferences() {
        params = null
        rewardItem = null
        interceptorParams.clearReferences()
        interceptorParams.eventBus.unregisterAll(listeners)
    }

    private fun registerListeners() {
        if (params != null) {
            // Both force-close events route to beforeAdForceClose, so either one triggers
            // getConfig; nothing is registered when no reward listener was built.
            listeners.add(EventBusParams(AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, ::beforeAdForceClose))
            listeners.add(EventBusParams(AdEventType.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, ::beforeAdForceClose))
            listeners.add(EventBusParams(AdEventType.ON_AD_BLOCKED, ::onAdBlocked))
            interceptorParams.eventBus.registerAll(listeners)
        }

    }

}
