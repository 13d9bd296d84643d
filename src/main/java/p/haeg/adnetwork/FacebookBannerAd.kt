package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * The Audience Network banner's ad unit (what FacebookMraidBannerAdapter builds for the banner it follows): the banner
 * view, held weakly, its mediator data and the meta-data extractor that read the ad's JSON. `p.haeg.adapter.FacebookBannerAd`
 * is the ad unit of the adapter generation (on its own base, left out).
 */
class FacebookBannerAd(
    adView: Any?,
    private val mediatorExtraData: MediatorExtraData?,
    private var extractor: MetaDataExtractor<*>?
) : BannerAdapterBase(null, null) {

    init {
        setAdReference(WeakReference(adView))
    }

    /** The SDK that mediated the banner (the network itself unless a mediator handed it over). */
    fun getSdkType(): AdSdk = mediatorExtraData?.mediatorSdk ?: AdSdk.FACEBOOK

    /** The banner's view went (a refresh): what the extractor read of the old ad is dropped. */
    fun onViewDetached() {
        extractor?.clear()
    }

    override fun getAdUnitId(): String? = mediatorExtraData?.adUnitId

    override fun destroy() {
        super.destroy()
        extractor = null
    }
}
