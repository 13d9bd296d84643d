/*
 * Supplies the InMobi native binding for a mediation session: NativeAdBinder provides the params,
 * and no network listener is created. The ad object depends on the mediator. Under MAX it parses
 * ad sets, stores the native-ad check in payload and, when the session is ready and the InMobi SDK
 * class is present, builds an InMobiNative through ObjectFactory. Otherwise the raw ad is
 * returned.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative
import p.haeg.adapter.AppUtils

internal class InMobiNativeAdapter(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {
    // The ad's binding (extractor, ad unit) is the one InMobi's native binder builds on this session.
    override fun createParams(): AdDataBundle =
        NativeAdBinder(adNetworkParams).createParams()

    override fun getParams(): MediationAdSession = adNetworkParams

    override fun createAdapter(): AdNetworkListener? = null

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> createInMobiNativeObject()
            else -> adNetworkParams.ad
        }
    }

    fun getAdView(): Nothing? = null

    private fun createInMobiNativeObject(): Any? = runSafely {
        AdSetParser.parseAdSets(adNetworkParams)

        adNetworkParams.payload =
            MaxAdUtils.isNativeAd(adNetworkParams.ad)

        if (adNetworkParams.ready && AppUtils.isClassAvailable("com.inmobi.ads.InMobiNative")) {
            ObjectFactory.create(
                AdObjectType.INMOBI_NATIVE_BANNER_OBJECT,
                InMobiNative::class.java,
                adNetworkParams.ad,
                findNativeAdapter()?.networkDetails?.getMd() ?: 0
            )

        } else adNetworkParams.ad
    }

    private fun findNativeAdapter(): AdConfig? =
        (AdSdkRegistry.getInstance().getConfig(AdSdk.INMOBI, AdFormat.NATIVE) as? AdConfig)
}
