package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A Vungle ad's meta-data for one format: holds the network's ad weakly. No reader of the Vungle ad's data is in
 * the tree, so it holds no data and its data type stays unknown (the factory then follows the ad's web view).
 */
class NativeAdData(val adFormat: AdFormat) : MetaDataExtractor<Any>() {
    private var adReference: WeakReference<Any?>? = null

    fun setAdReference(adReference: WeakReference<Any?>) {
        this.adReference = adReference
    }

    /** Whether the ad's data was read (the factory then reads the ad's JSON rather than following its web view). */
    fun isAdAvailable(): Boolean = getData() != null

    override fun clear() {
        adReference?.clear()
        adReference = null
    }
}
