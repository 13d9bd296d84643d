/*
 * Handles Prebid interstitial VAST ads. The base handler is built with a fixed activity list and
 * the INTERSTITIAL format, then initialized with the ad object and the data holder's default
 * details. Ad and player configs are delegated to a PrebidPlayerConfigProvider, which is released
 * on destroy. When the ad loads, the base class gets the resolved ad, while the raw network view
 * is searched by reflection for the VAST web view, which goes to adViewListener. Views reported as
 * ready go on to processAdView.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidInterstitialVastHandler(adNetworkParams: AdNetworkParams) : AdNetworkHandler(
    adNetworkParams,
    AdInfoWrapper(
        AdInfo(
            adNetworkParams.adUnitId,
            adNetworkParams.mediatorSdk,
            AdSdk.PREBID,
            listOf("com.google.android.gms.ads.AdActivity"),
            AdFormat.INTERSTITIAL,
            AdNetworkUtils.resolveAdUnit(adNetworkParams),
            adNetworkParams.adNetworkInfo.mediationName,
            AdStateTracker()
        )
    ),
    false
), PlayerConfigProvider {

    /**
     * Declared before the init block, so it already exists when init runs.
     */
    private val playerConfigProvider = PrebidPlayerConfigProvider(adNetworkParams)

    init {
        initialize(adNetworkParams.adObject, adNetworkParams.adNetworkInfo, null)
        adDetailsCollector.setAdDetails(adNetworkParams.adDataHolder?.getDefaultDetails())
    }

    override fun prepareInAppBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Stays null when the params carry no in-app bidding data. The cast requires adDataHolder
        // to be a PrebidAdData and throws otherwise, including when it is null.
        inAppBiddingProcessor = adNetworkParams.inAppBidding?.let { bidding ->
            InAppBiddingProcessor(
                bidding,
                adInfoWrapper?.adInfo?.activities,
                adNetworkParams.adDataHolder as PrebidAdData,
                mediatorExtraData,
                BiddingFormat.INTERSTITIAL_VAST,
                eventBus
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown.
        releasePlayerConfig()
    }

    override fun getAdConfig(): PrebidAdConfig = playerConfigProvider.getAdConfig()

    /**
     * DO_NOT_WAIT is returned unconditionally.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adNetworkView: Any?) {
        // The base class receives the ad resolved from the params, while the raw adNetworkView is
        // still what gets searched below.
        super.onAdLoaded(PrebidAdResolver.resolveAd(adNetworkParams))
        val details = getAdConfig().webViewDetails
        // Without webViewDetails, no web view search is made.
        if (details != null) {
            // Captures the listener once, so the callback uses the listener that was current when
            // the load happened.
            val listener = adViewListener
            // Looks up the VAST web view inside the loaded ad and hands it to the listener
            ReflectionFinder.find(
                ReflectionId.PREBID_GAM_INTERSTITIAL_VAST_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                details.vastMD
            ) { view -> listener.onAdViewFound(view) }
        }
    }

    fun releasePlayerConfig() {
        playerConfigProvider.release()
    }

    override fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? =
        playerConfigProvider.getPlayerConfig(adDataType, playerConfigOwner)

    override fun onAdViewReady(view: Any?) {
        processAdView(view)
    }
}
