package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative

internal class InMobiNativeAdapter(override val adNetworkParams: MediationAdSession) : AdLoaderBase() {
    override fun createMetaData(): AdNetworkListener =
        InMobiListenerFactory().create(adNetworkParams)

    override fun getAdObject(): Any? {
        // Only MAX-mediated ads are wrapped; every other mediator gets the raw ad back.
        return when (adNetworkParams.mediatorExtraData.mediationSdk) {
            AdSdk.MAX -> createInMobiNativeObject()
            else -> adNetworkParams.ad
        }
    }

    override fun getAdView(): Nothing? = null

    private fun createInMobiNativeObject(): Any? = runSafely {
        AdSetParser.instance.parseAdSets(adNetworkParams)

        adNetworkParams.payload =
            MaxAdUtils.isNativeAd(adNetworkParams.ad)

        // Falls back to the raw ad when the session is not ready or InMobiNative is missing at
        // runtime.
        if (adNetworkParams.isReady && AppUtils.isClassAvailable("com.inmobi.ads.InMobiNative")) {
            // The md value defaults to 0 when no InMobi NativeAdapter is registered.
            ObjectFactory.create(
                AdObjectType.INMOBI_NATIVE_BANNER_OBJECT,
                InMobiNative::class.java,
                adNetworkParams.ad,
                findNativeAdapter()?.adNetworkDetails?.getMd() ?: 0
            )

        } else adNetworkParams.ad
    }

    private fun findNativeAdapter(): NativeAdapter? =
        (AdSdkRegistry.getInstance().getConfig(AdSdk.INMOBI, AdFormat.NATIVE) as? NativeAdapter)
}
