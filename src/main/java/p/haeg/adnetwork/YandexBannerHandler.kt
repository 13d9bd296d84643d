/*
 * Relays a Yandex BannerAdView's events. BannerListener2 passes each event to the adapter held in
 * adNetworkHandler when one is set, logs it, and then calls the publisher's listener taken from
 * mediationParams. On load, it builds a session, creates a loader in that session's scope,
 * installs the adapter and notifies it. The publisher hears of the load on the main thread only
 * after that coroutine completes. The show, load and listener-registration hooks do nothing, and
 * loadAd is called from init.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p.haeg.adapter.AdLogger

/**
 * Banner handler for Yandex ads: each event goes to the internal ad callback first and then to the
 * publisher's own listener.
 */
class YandexBannerHandler(
    mediationParams: MediationParams,
) : AppListenerAdHandler<BannerAdView>(mediationParams) {

    /**
     * The as? cast turns a listener of another type into null, and every publisher callback is
     * then skipped.
     */
    private val listener4: BannerAdEventListener? = mediationParams.getAdListener() as? BannerAdEventListener

    init {
        loadAd()
    }

    private val internalListener = BannerListener2()

    override fun getAdData(): BannerAdEventListener? = internalListener

    inner class BannerListener2 : BannerAdEventListener {
        override fun onAdLoaded() {
            restart()

            val mediatorExtraData = createAdInfo(adRef.get(), null, null)
            // The !! throws when the banner view reference has already been cleared.
            val adNetworkParams = createAdRequest(adRef.get()!!, mediatorExtraData, "YandexMediationAdapter")
            // invokeOnCompletion fires whether the block finishes, returns early or fails, so the
            // publisher's onAdLoaded is posted in every case, after any adapter setup.
            adNetworkParams.scope.launch {
                val loadedAd = AdInfoProvider.createLoader(adNetworkParams)
                // On an early return adNetworkHandler is not reassigned, so later click, close and
                // resume events go to whatever value it held before.
                if (notifyNotLoaded(loadedAd, AdFormat.BANNER)) {
                    return@launch
                }
                adNetworkHandler = loadedAd!!.getOrCreateAdapter()
                adNetworkHandler?.onAdLoaded(loadedAd.getAdObject())
            }.invokeOnCompletion {
                // Forward the load event to the publisher's listener on the main thread
                ScopeProvider.createMainScope().launch(Dispatchers.Main) {
                    listener4?.onAdLoaded()
                }
            }
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            AdLogger.log("Yandex onAdFailedToShow")
            // A load failure goes only to the publisher; adNetworkHandler is not told.
            listener4?.onAdFailedToLoad(adRequestError)
        }

        override fun onAdClicked() {
            // Clicks map to the adapter's onAdClicked, leaving the app maps to onAdClosed, and
            // returning maps to onResumed.
            adNetworkHandler?.onAdClicked()
            AdLogger.log("Yandex onAdClicked")
            listener4?.onAdClicked()
        }

        override fun onLeftApplication() {
            adNetworkHandler?.onAdClosed()
            AdLogger.log("Yandex onLeftApplication")
            listener4?.onLeftApplication()
        }

        override fun onReturnedToApplication() {
            adNetworkHandler?.onResumed()
            AdLogger.log("Yandex onLeftApplication")
            listener4?.onReturnedToApplication()
        }

        /**
         * Impressions reach only the publisher listener, not adNetworkHandler.
         */
        override fun onImpression(impressionData: ImpressionData?) {
            AdLogger.log("Yandex onAdImpression")
            listener4?.onImpression(impressionData)
        }
    }

    fun createAdInfo(
        view: BannerAdView?,
        creativeId: String?,
        excludedData: Any?,
    ): MediatorExtraData {
        // Each call overwrites the adUnitId field with this fixed value, and the !! throws when
        // view is null.
        adUnitId = "demo-banner-yandex"
        return MediatorExtraData(AdSdk.YANDEX, view!!, AdFormat.BANNER, adUnitId)
    }

    /**
     * Showing, loading and listener registration are driven by the Yandex view and
     * BannerListener2, so these hooks do nothing.
     */
    override fun showAdInternal() {
        // No-op
    }

    override fun loadAdInternal() {
        // No-op
    }

    override fun registerListeners() {
        // No-op
    }
}
