package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A network's adapter for one ad: the network's config for the format (how deep to look for the ad's objects, none
 * read yet means the defaults), the kind of object it looks for and, held weakly, the ad's view.
 */
open class ConfiguredAdapter(
    val config: AdNetworkConfig2?,
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val objectType: AdObjectType,
) {
    private var activityRef: WeakReference<Any?> = WeakReference(null)

    fun setActivityRef(ref: WeakReference<Any?>) {
        activityRef = ref
    }

    /** A banner's markup is known only once its creative is read. */
    open fun getDataType(): AdDataType = AdDataType.UNKNOWN
}
