/*
 * Lazily creates and caches a weak reference to the ad object, an adapter and a parameter bundle,
 * using factory methods that each subclass supplies. Building the adapter or the params first
 * resolves the ad object, so the ad object is created before either of them. release drops all
 * three and releases the adapter, so later calls rebuild them.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

abstract class AdLoaderBase {

    companion object {
        var sharedExtras: Map<String, Any>? = null
    }

    private var adRef: WeakReference<Any>? = null
    private var cachedAdapter: AdNetworkListener? = null
    open var cachedParams: AdDataBundle? = null

    fun getOrCreateAdapter(): AdNetworkListener? {
        if (cachedAdapter == null) {
            getAdObject()
            cachedAdapter = createAdapter()
        }
        return cachedAdapter
    }

    // Returns the referenced ad object, or a placeholder when it is gone.
    fun getAdObject(): Any {
        return getOrCreateAdRef()?.get() ?: Any()
    }

    open fun getOrCreateParams(): AdDataBundle? {
        if (cachedParams == null) {
            getAdObject()
            cachedParams = createParams()
        }
        return cachedParams
    }

    fun getOrCreateAdRef(): WeakReference<Any>? {
        if (adRef == null) {
            // A null from createAdObject leaves the session's existing ad in place, and that ad is
            // then referenced.
            createAdObject()?.let { getParams().ad = it }
            adRef = WeakReference(getParams().ad)
        }
        return adRef
    }

    open fun release() {
        adRef?.clear()
        adRef = null
        cachedAdapter?.release()
        cachedAdapter = null
        cachedParams = null
    }

    abstract fun getParams(): MediationAdSession
    abstract fun createAdapter(): AdNetworkListener?
    abstract fun createParams(): AdDataBundle?
    abstract fun createAdObject(): Any?
}
