/*
 * Adapts a Prebid ad of banner format to the SDK's ad network base class, building its
 * FeaturesController for the PREBID SDK and BANNER format. Player configuration requests go to an
 * internal PrebidPlayerConfigSource, which is released together with the network. On load, the
 * Prebid object is read from the params and passed on instead of the given view. When player
 * defaults carry ad network details, a VAST web view is then searched for asynchronously and
 * handed to the web view observer.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The mediation SDK and ad unit id are read from the same params that the network itself keeps.
 */
internal class PrebidNativeBannerAdNetwork(
    adNetworkParams: AdNetworkParams
) : AbstractAdNetworkParams(
    adNetworkParams = adNetworkParams,
    featuresController = FeaturesController(
        FeaturesParams(
            adEventBus = adNetworkParams.eventBus(),
            scope = adNetworkParams.coroutineScope(),
            adSdk = AdSdk.PREBID,
            emptyList(),
            adFormat = AdFormat.BANNER,
            mediationSdk = AdSdkResolver.resolveMediationSdk(adNetworkParams),
            adUnitId = adNetworkParams.mediatorExtraData().adUnitId(),
            observerHandler = ObserverHandler()
        )
    ),
    false
), PlayerConfigSource {

    private val playerConfigSource = PrebidPlayerConfigSource(adNetworkParams)

    init {
        // The ad is attached at construction, before any load callback; a missing mediaData gives
        // null extra data.
        attachAd(adNetworkParams.ad(), adNetworkParams.mediatorExtraData(), null)
        extraDataHandler.setExtraData(adNetworkParams.mediaData()?.extraData())
    }

    override fun playerDefaults(): PlayerDefaults {
        // Both player config methods answer from the same playerConfigSource instance.
        return playerConfigSource.playerDefaults()
    }

    //region PlayerConfigSource - Delegate to internal component
    override fun playerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return playerConfigSource.playerConfig(adDataType, playerConfigOwner)
    }
    //endregion

    override fun setActivity(activity: Activity?) {
    }

    override fun release() {
        // The base class is released first, then the player config source.
        super.release()
        releasePlayerConfig()
    }

    override fun verificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun prepareAdData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // inAppBiddingData stays null without in-app bidding data; mediaData must be a
        // PrebidMediaData here, or the cast throws.
        inAppBiddingData = adNetworkParams().inAppBidding()?.let { inAppBidding ->
            MediatorAdData(
                inAppBidding, adView = null, prebidAdData = adNetworkParams().mediaData() as PrebidMediaData,
                mediatorExtraData, adFormat = AdCategory.NATIVE_BANNER_AD,
                adEventBus = eventBus()
            )
        }
    }

    override fun setView(view: Any?) {
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        // The adNetworkView argument is ignored; the base class receives the Prebid object
        // resolved from the params.
        val adObject: Any? = PrebidObjectProvider.getPrebidObjectFromParams(adNetworkParams())
        super.onAdLoaded(adObject)
        val details: RefGenericConfigAdNetworksDetails? = playerDefaults().adNetworkDetails()
        // Without ad network details there is no vastMD, so no web view search starts.
        if (details != null) {
            // Looks for the VAST web view inside the loaded ad
            ObjectFactory.extractObjectAsync(
                AdObjectType.PREBID_GAM_BANNER_VAST_WEBVIEW,
                WebView::class.java,
                adObject,
                details.vastMD
            ) { webView -> webViewObserver.onWebViewFound(webView) }
        }
    }

    fun releasePlayerConfig() {
        playerConfigSource.release()
    }
}
