package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * A network banner's ad unit that holds the banner view, weakly, and its mediator data, whose SDK picks the config
 * depths the banner's adapter searches with (UnityBannerAdUnit, MesonBannerAd).
 */
open class NetworkBannerAdUnit(
    adView: Any?,
    private val mediatorExtraData: MediatorExtraData?,
    private val network: AdSdk
) : BannerAdapterBase(null, null) {

    init {
        setAdReference(WeakReference(adView))
    }

    /** The SDK that mediated the banner (the network itself unless a mediator handed it over). */
    fun getAdSdkType(): AdSdk = mediatorExtraData?.mediatorSdk ?: network

    override fun getAdUnitId(): String? = mediatorExtraData?.adUnitId
}
