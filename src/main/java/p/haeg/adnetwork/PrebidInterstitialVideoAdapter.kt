/*
 * Adapter for a Prebid interstitial video that sets up a features controller for a VAST
 * interstitial player found through an ExoPlayer reference, then requests the ad at construction.
 * On load it finds the ad's WebView by reflection and passes it to setAd. On show it reports
 * consumption and posts a display event, and, when the InterstitialVideo class is present, it
 * finds that object in the shown view and posts player events. initialize reloads the player
 * config, and onDestroy unregisters the dialog-close handler after base teardown.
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

import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidInterstitialVideoAdapter(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: PrebidMediationRefIdParams
) : AbstractAdNetworkParams(
    adNetworkParams,
    FeaturesController(
        FeaturesParams(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            listOf("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo"),
            AdFormat.INTERSTITIAL,
            AdSdkResolver.resolve(adNetworkParams),
            adNetworkParams.mediatorExtraData.adUnitId,
            PlayerFeatureParams(
                PlayerParams(
                    AdSdkResolver.resolve(adNetworkParams),
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    reflectionIdParams.exoPlayer,
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )
            )
        )
    ),
    isMediationAd = false
),
    PlayerConfigSource {

    private val player = PlayerConfigProvider(adNetworkParams)
    private val dialogCloseListenerHandler = PrebidDialogCloseHandler(adNetworkParams)

    init {
        // Runs after the player and dialog-handler fields are initialized, because property
        // initializers and init blocks execute in declaration order.
        requestAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdShown(adView: Any?) {
        onUserConsumed(adNetworkParams.mediatorExtraData.impressionData)
        eventDispatcher.post(AdEvent.ON_AD_DISPLAYED, adView)
        // The reflective lookup is skipped when the Prebid class is not on the classpath, and also
        // when the config has no interstitialVideo entry.
        if (AppUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            val videoAdView =
                getNetworkConfig().interstitialVideo ?: return

            // notifyVideoReady drops a null resolved object, so no player events are posted in
            // that case.
            ReflectionResolver.resolveWithCallback(
                reflectionIdParams.androidDialog,
                InterstitialVideo::class.java,
                adView,
                videoAdView.vastMD
            ) { interstitial ->
                notifyVideoReady(videoAdView, interstitial)
            }
        }
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        //ignored
    }

    override fun initialize() {
        super.initialize()
        // The player config is reloaded immediately after base initialization.
        stopTracking()
    }

    override fun getNetworkConfig(): PrebidAdData =
        player.getNetworkConfig()

    /**
     * DO_NOT_WAIT is returned for every ad.
     */
    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // Base load handling always runs first; the WebView lookup is skipped when the config has
        // no webView entry.
        val videoAdView = getNetworkConfig().webView ?: return

        ReflectionResolver.resolveWithCallback(
            reflectionIdParams.webView,
            WebView::class.java,
            adView,
            videoAdView.vastMD
        ) { webView ->
            setAd.accept(webView)
        }
    }

    fun startTracking() {
        dialogCloseListenerHandler.unregister()
    }

    fun stopTracking() {
        player.reload()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? =
        player.getPlayerConfig(adDataType, playerConfigOwner)

    override fun setMediatorExtraData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adpData becomes null when the params carry no in-app bidding data. Only the
        // mediatorExtraData argument is used, and the extraParams cast throws ClassCastException
        // if they are not PrebidExtraParams.
        adpData = adNetworkParams.inAppBidding?.let { inAppBidding ->
            MediatorAdData(
                inAppBidding,
                features?.params?.adClassNames,
                adNetworkParams.extraParams as PrebidExtraParams,
                mediatorExtraData,
                AdCategory.INTERSTITIAL_VAST,
                eventDispatcher
            )
        }
    }

    private fun notifyVideoReady(videoAdView: RefGenericConfigAdNetworksDetails, adObject: InterstitialVideo?) {
        if (adObject == null) return
        // Player-data-ready is always posted before dialog-displayed.
        eventDispatcher.post(AdEvent.ON_AD_PLAYER_DATA_READY, adObject)
        eventDispatcher.post(AdEvent.ON_AD_DIALOG_DISPLAYED, adObject)
    }

    override fun onDestroy() {
        super.onDestroy()
        startTracking()
    }

}
