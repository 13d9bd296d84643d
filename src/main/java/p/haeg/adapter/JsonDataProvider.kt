package p.haeg.adapter

import com.google.android.gms.ads.nativead.NativeAd
import com.mibefen.sdk.engine.adformat.AdDataType
import p.haeg.adnetwork.AdNetworkParams

/** Reads a native ad's meta-data: its assets come as JSON, its creative is the response that filled it. */
class JsonDataProvider(adNetworkParams: AdNetworkParams) : DefaultDataProvider(adNetworkParams) {

    override fun responseId(ad: Any?): String? = (ad as? NativeAd)?.responseInfo?.responseId

    override fun getAdDataType(): AdDataType = AdDataType.JSON
}
