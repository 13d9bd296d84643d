package p.haeg.adapter

import com.google.android.gms.ads.BaseAdView
import p.haeg.adnetwork.AdNetworkParams
import java.lang.ref.WeakReference

/** Reads a banner's meta-data: the id of the response that filled the banner view, its creative. */
open class DefaultDataProvider(val adNetworkParams: AdNetworkParams) : AdDataProvider<Any>() {
    private var creativeId = ""

    override fun extractData(adView: WeakReference<Any>) {
        creativeId = responseId(adView.get()) ?: ""
    }

    /** The id of the response that filled the ad. */
    protected open fun responseId(ad: Any?): String? = (ad as? BaseAdView)?.responseInfo?.responseId

    override fun getCreativeId(): String = creativeId
}
