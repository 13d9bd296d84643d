/*
 * Adapts a Prebid banner to the AdAdapter framework. The constructor builds a banner
 * FeaturesController through createFeaturesParams, and init then calls setupPlayer with a
 * WebViewDataEnricher. Banner parameters and player configuration are delegated to a
 * PlayerConfigProvider built from the same session. On load, the ad view's WebView is created
 * through ObjectFactory with a WebViewListener that feeds jsWrapperFlow, and stopTracking reloads
 * the helper after the base class finishes.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import app.callbacks3.WebViewListener
import app.signature.resolveSdk
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter2(
    adNetworkParams: MediationAdSession,
    private val reflectionIds: PrebidMediationRefIdParams
) : AdAdapter(
    adNetworkParams, FeaturesController(createFeaturesParams(adNetworkParams)), false
), PlayerConfigSource {
    /**
     * mediatorAdData is set only for in-app bidding sessions; otherwise it becomes null, replacing
     * any earlier value.
     */
    override fun createInAppBidPlayer(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        mediatorAdData = params.inAppBidding?.let {
            MediatorAdData(
                ad = it,
                adDataProvider = PrebidExtraIdExtractor(params),
                mediatorExtraData = mediatorExtraData,
                category = null,
                eventDispatcher = eventDispatcher,
                targetAdSdk = null,
            )
        }
    }

    override fun stopTracking() {
        super.stopTracking()
        releaseHelper()
    }

    /**
     * Declared above the init block, so it is initialised before setupPlayer runs.
     */
    private val bannerHelper = PlayerConfigProvider(adNetworkParams)

    override val bannerParams: PlayerDefaults
        get() = bannerHelper.bannerParams

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The WebView is created only when the banner params carry details; their md value is
        // passed along with the view.
        bannerParams.details?.let {
            ObjectFactory.create(
                reflectionIds.webView,
                WebView::class.java,
                adNetworkView,
                it.md,
                WebViewListener(jsWrapperFlow, 1)
            )
        }
    }

    /**
     * Called from stopTracking after super, so the helper reloads once base tracking has stopped.
     */
    fun releaseHelper() {
        bannerHelper.reload()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        ownership: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return bannerHelper.getPlayerConfig(adDataType, ownership)
    }

    init {
        setupPlayer(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, WebViewDataEnricher())
    }

    companion object {
        /**
         * Fixed to Prebid as the outer SDK and to banner format with no components to mix; the
         * target SDK is resolved from the session.
         */
        private fun createFeaturesParams(adNetworkParams: MediationAdSession): FeaturesParams {
            return FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                outerAdSdk = AdSdk.PREBID,
                componentsToMix = emptyList(),
                adFormat = AdFormat.BANNER,
                targetAdSdk = adNetworkParams.resolveSdk(),
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                onShowActionParams = ObserverHandler()
            )
        }
    }
}
