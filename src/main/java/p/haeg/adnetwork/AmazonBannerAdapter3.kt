/*
 * Builds an Amazon banner adapter on top of AdAdapter. The constructor gives the base class a
 * FeaturesController bound to the session's event bus, scope and ad unit id. The init block then
 * loads the banner config before setting up the ad unit. Each loadBannerAd call replaces adUnit
 * with an AmazonBannerAdapter4 that receives that config.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AmazonBannerAdapter3 internal constructor(adNetworkParams: MediationAdSession) :
    AdAdapter(
        adNetworkParams,
        FeaturesController(
            AdLoadParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.AMAZON,
                emptyList(),
                AdFormat.BANNER,
                AdSdkResolver.resolve(adNetworkParams),
                adNetworkParams.mediatorExtraData.getAdUnitId(),
                ObserverHandler()
            )
        ),
        false
    ) {

    internal lateinit var config: BannerConfig

    init {
        // Must run before anything reads config, since a lateinit property throws when read before
        // it is assigned.
        loadConfig()

        setupAdUnit(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null,
            WebViewDataEnricher()
        )
    }

    override fun loadBannerAd(adView: Any?, mediatorExtraData: MediatorExtraData) {

        // Each call builds a new adapter and drops the previous adUnit, passing the config cached
        // at construction.
        adUnit = AmazonBannerAdapter4(
            mediatorExtraData, adNetworkParams.ad, eventBus, adNetworkParams.scope, config
        )
    }

    private fun loadConfig() {
        // The cast throws ClassCastException if the registry returns another config type for
        // Amazon banners, and construction then fails.
        config = AdSdkRegistry.getInstance().getConfig(
            AdSdk.AMAZON,
            AdFormat.BANNER,
        ) as BannerConfig
    }
}
