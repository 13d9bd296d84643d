package p.haeg.adapter

import com.applovin.impl.sdk.AppLovinAdBase
import p.haeg.adnetwork.AdNetworkParams
import p.haeg.adnetwork.ObjectFactory
import java.lang.ref.WeakReference

/**
 * Reads an AppLovin banner's meta-data: the id of the AppLovin ad rendered in the found view (the view holds its
 * controller, which holds the ad), its creative. A view with no ad rendered yet gives an empty id.
 */
class AppLovinDataFactory(val adNetworkParams: AdNetworkParams) : AdDataProvider<Any>() {
    private var creativeId = ""

    override fun extractData(adView: WeakReference<Any>) {
        creativeId = ObjectFactory.create(AppLovinAdBase::class.java, adView.get(), 2)?.adIdNumber?.toString() ?: ""
    }

    override fun getCreativeId(): String = creativeId
}
