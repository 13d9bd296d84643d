/*
 * Banner adapter for VIBER_EXCHANGE that takes its ad view from the params' data loader at
 * construction. attachAdView ignores its arguments and instead builds an AdQualityProviderWrapper
 * from params. It does so only when ad properties exist and the loader is an AdDataHolder, and a
 * null mediator SDK makes the !! throw.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.engine.AdSdk

internal class ViberExchangeAd(adProperties: AdQualityAdNetworkProperties, adNetworkParams: AdNetworkParams) : AdQualityBannerAdapter2(adProperties, AdSdk.VIBER_EXCHANGE, adNetworkParams, false) {
    init {
        setTag(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null)
        this.adViewHolder.setAdView(adNetworkParams.getAdDataLoader()?.getAdView())
    }

    override fun attachAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        getAdProperties()?.let { properties ->
            (params.getAdDataLoader() as? AdDataHolder)?.let { config ->
                this.adProvider = AdQualityProviderWrapper(
                    params.getMediatorExtraData().getMediatorSdk()!!,
                    params.getMediatorExtraData().getAdNetworkInfo(),
                    properties,
                    config
                )
            }
        }
    }
}
