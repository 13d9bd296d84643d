package p.haeg.adnetwork

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import java.lang.ref.WeakReference

/** The meta-data of a Pangle native ad's ad unit: the ad itself, held weakly (its data is read by the extractor). */
class PagNativeAdInfoProvider(nativeAd: PAGNativeAd) : AdDataExtractor<Any>() {
    init {
        parseAdMarkup(WeakReference(nativeAd))
    }
}
