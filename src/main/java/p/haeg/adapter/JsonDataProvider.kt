package p.haeg.adapter

import com.google.android.gms.ads.nativead.NativeAd
import com.mibefen.sdk.engine.adformat.AdDataType
import p.haeg.adnetwork.AdNetworkParams
import java.lang.ref.WeakReference

/** Reads a native ad's meta-data: its assets come as JSON, its creative is the response that filled it. */
class JsonDataProvider(adNetworkParams: AdNetworkParams) : DefaultDataProvider(adNetworkParams) {
    private var nativeCreativeId = ""

    override fun extractData(adView: WeakReference<Any>) {
        nativeCreativeId = (adView.get() as? NativeAd)?.responseInfo?.responseId ?: ""
    }

    override fun getCreativeId(): String = nativeCreativeId

    override fun getAdDataType(): AdDataType = AdDataType.JSON
}
