/*
 * Supplies the loader base with the myTarget interstitial adapter and ad object. Under the MAX,
 * AdMob, GAM, AdMost and Gravite mediators, the mediator's ad is replaced by a BaseAd that
 * ObjectFactory finds from it. Under any other mediator, the raw ad is used.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class MyTargetInterstitialAdapter(
    private val adNetworkParams: MediationAdSession,
) : AdLoaderBase() {

    override fun getParams(): MediationAdSession = adNetworkParams

    override fun createAdapter(): AdNetworkListener {
        val builder = MyTargetInterstitialFactory()
        return builder.createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        val wrapper = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> createBaseAdWrapper()
            AdSdk.ADMOB -> createBaseAdWrapper()
            AdSdk.GAM -> createBaseAdWrapper()
            AdSdk.ADMOST -> createBaseAdWrapper()
            AdSdk.GRAVITE -> createBaseAdWrapper()
            else -> adNetworkParams.ad
        }
        return wrapper
    }

    override fun createParams(): AdDataBundle? {
        return null
    }

    fun createBaseAdWrapper(): Any? {
        // The availability check keeps BaseAd::class.java from being touched when the myTarget SDK
        // is absent, where it would throw NoClassDefFoundError. Null is returned in that case, or
        // when the config is missing or of another type.
        return if (ClassAvailability.isClassAvailable("com.my.target.common.BaseAd")) {
            val config = AdSdkRegistry.getInstance().getConfig(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            ) as? MyTargetInterstitialConfig ?: return null

            ObjectFactory.create(
                type = AdObjectType.MYTARGET_INTERSTITIAL_OBJECT,
                targetClass = BaseAd::class.java,
                root = adNetworkParams.ad,
                depth = config.networkDetails.md
            )
        } else null
    }

}
