/*
 * Fits a Prebid banner into the AdNetworkAdapterBase pipeline with a FeatureManager set up for
 * Prebid banners. Construction binds the ad and applies its ad config to the event listener. A
 * PrebidBannerMediator supplies banner state, player config and bid reloading. On load the adapter
 * puts a WebView built from the network params in place of the given view, and registers that
 * WebView with AdObjectLocator when banner details exist.
 */
package p.haeg.adapter

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter2(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapterBase(adNetworkParams, featureManager = FeatureManager(
            FeatureManagerParams(
                adNetworkParams.getIncidentReporter(),
                adNetworkParams.getEventListener(),
                AdSdk.PREBID,
                emptyList(),
                AdFormat.BANNER,
                AdSdkResolver.resolve(adNetworkParams),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                DefaultAdSettings()
            )
        ), false), PrebidAdapterContract {

    /**
     * Created before init runs, so it exists before the bind step.
     */
    private val mediationRef = PrebidBannerMediator(adNetworkParams)

    init {
        bindAdNetwork(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null)
        eventListener.setConfig(adNetworkParams.getConfigDetails()?.getAdConfig())
    }

    override fun setBidHolder(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Null when there is no in-app bidding; the cast throws if the config details are not
        // PrebidConfigDetails.
        bidHolder = getAdNetworkParams().getInAppBidding()?.let {
            PrebidBidHolder(
                it,
                null,
                bidConfig = getAdNetworkParams().getConfigDetails() as PrebidConfigDetails,
                mediatorExtraData = mediatorExtraData,
                adDataType = AdUnitType.NATIVE_BANNER_AD,
                eventBus = eventBus
            )
        }
    }

    override fun attachView(view: Any?) {
    }

    override fun onActivityChanged(activity: Activity?) {
    }

    /**
     * The base refresh runs first, then the mediator loads bids again.
     */
    override fun refresh() {
        super.refresh()
        reloadBids()
    }

    override fun getRefIdParams(): BannerState {
        return mediationRef.getBannerState()
    }

    override fun getVerificationStatus(): VerificationStatus {
        // Always DO_NOT_WAIT, whatever the ad's state.
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        // The adNetworkView argument is ignored and this WebView is passed on instead.
        val reusedWebView = WebViewHelper.create(getAdNetworkParams())
        super.onAdLoaded(reusedWebView)
        // Registration happens only when the banner state has details, using their vastMD together
        // with the WebView holder callback.
        getRefIdParams().getDetails()?.let { details ->
            AdObjectLocator.register(
                AdObjectType.PREBID_GAM_BANNER_VAST_WEBVIEW,
                WebView::class.java,
                reusedWebView,
                details.vastMD,
                AdCallbackFactory.Callback(webViewHolder, 1)
            )
        }
    }

    fun reloadBids() {
        mediationRef.load()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? =
        mediationRef.getPlayerConfig(adDataType, playerConfigOwner)
}
