/*
 * Bundles what a reward interceptor needs; clearReferences clears both weak references, so the ad
 * and the optional listener are no longer reachable through them.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

data class MediationRewardInterceptorParams<T>(
    val weakRefOfAd: WeakReference<Any>,
    val eventBus: EventBus,
    val coroutineScope: CoroutineScope,
    val config: AdDimensionsSource,
    val weakRefOfRewardListener: WeakReference<T>?,
) {
    fun clearReferences(){
        weakRefOfAd.clear()
        weakRefOfRewardListener?.clear()
    }
}
