package p.haeg.adnetwork

import java.lang.ref.WeakReference

/**
 * The base of a network's ad unit (what an [AdAdapter] builds for the ad it follows): holds the ad weakly and hears
 * its load; [classNameList] names the activities the network shows its ads in.
 */
abstract class BannerAdapterBase(
    val classNameList: List<String>?,
    protected var eventBus: EventBus?
) : AdEventCallbacks {
    private var adReference: WeakReference<Any>? = null

    fun setAdReference(adReference: WeakReference<Any>?) {
        this.adReference = adReference
    }

    fun getAdReference(): WeakReference<Any>? = adReference

    override fun onAdLoaded(ad: Any?) {}

    override fun getAdUnitId(): String? = null

    open fun destroy() {
        adReference?.clear()
        adReference = null
        eventBus = null
    }
}
