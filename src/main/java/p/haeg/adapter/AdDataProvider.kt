package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

/**
 * Extracts an ad's meta-data (its creative id and the kind of markup it holds) from the ad object an adapter found;
 * until it has read an ad it answers with an empty creative id and an unknown type.
 */
abstract class AdDataProvider<T> {

    abstract fun extractData(adView: WeakReference<Any>)

    open fun getCreativeId(): String = ""

    open fun getAdDataType(): AdDataType = AdDataType.UNKNOWN

    open fun stopTracking() {
    }
}
