package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class MyTargetInterstitialAdapter(
    override val adNetworkParams: MediationAdSession,
) : AdLoaderBase() {

    override fun createAdListener(): AdLoadListener {
        val builder = InterstitialAdHolder()
        return builder.create(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        // The listed mediators get a BaseAd-backed wrapper. Any other mediator passes the raw ad
        // object through unchanged.
        val wrapper = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> createBaseAdWrapper()
            AdSdk.ADMOB -> createBaseAdWrapper()
            AdSdk.GAM -> createBaseAdWrapper()
            AdSdk.ADMOST -> createBaseAdWrapper()
            AdSdk.GRAVITE -> createBaseAdWrapper()
            else -> adNetworkParams.adObject
        }
        return wrapper
    }

    override fun createAdData(): Void? {
        return null
    }

    fun createBaseAdWrapper(): Any? {
        // Returns null when BaseAd is not on the classpath, so the config lookup and cast run only
        // when the myTarget SDK is present.
        return if (ReflectionUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            val config = AdSdkRegistry.getInstance().getConfig(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            ) as InterstitialConfig2

            ObjectFactory.create(
                POJO_BASE_GLASS_OBJECT = AdObjectType.MYTARGET_INTERSTITIAL_OBJECT,
                BASE_ASSET_OBJECT = BaseAd::class.java,
                creationObject = adNetworkParams.adObject,
                calledMapping = config.adDetails.md
            )
        } else null
    }

}
