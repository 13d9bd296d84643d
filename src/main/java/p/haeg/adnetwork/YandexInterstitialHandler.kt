/*
 * Stands between the Yandex interstitial load callbacks and the publisher's listener. On load it
 * keeps the ad weakly, attaches its own event listener, and creates the loader and adapter in the
 * session's coroutine. The publisher is told of the load only when that coroutine completes, and
 * on the main thread. Load failures pass straight through, while show, dismiss and click events go
 * to adNetworkHandler.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Objects

class YandexInterstitialHandler(
    mediationParams: MediationParams,
) : AppListenerAdHandler<InterstitialAd>(mediationParams) {

    private var loadListener: InterstitialAdLoadListener? = null

    override fun loadAdInternal() {}

    override fun showAdInternal() {}

    /**
     * The loading code receives the internal listener, not the publisher's, so each load result
     * passes through it first.
     */
    override fun getAdData(): InterstitialAdLoadListener = internalListener

    init {
        // This is a safe cast, so a listener of another type leaves this null and load results
        // then reach no publisher.
        loadListener = mediationParams.adListener as? InterstitialAdLoadListener
        loadAd()
    }

    private val internalListener: InterstitialAdLoadListener = object : InterstitialAdLoadListener {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            restart()
            // A weak reference does not keep the ad alive, so later adRef.get() calls can return
            // null.
            adRef = WeakReference(interstitialAd)
            // Show events arriving before the coroutine below sets adNetworkHandler are dropped by the
            // null-safe calls.
            interstitialAd.setAdEventListener(eventListener)
            val mediatorData = createMediatorData(adRef.get(), null, null)
            val session = createAdRequest(interstitialAd, mediatorData, "YandexMediationAdapter")
            session.scope.launch {
                requestHandle = AdInfoProvider.createLoader(session)
                // On this early return adNetworkHandler stays unset, so show, close and click events go
                // nowhere.
                if (notifyNotLoaded(requestHandle, AdFormat.INTERSTITIAL)) {
                    return@launch
                }
                adNetworkHandler = requestHandle.getOrCreateAdapter()
                adNetworkHandler?.onAdLoaded(requestHandle.getAdObject())
            }.invokeOnCompletion {
                // The publisher's listener is notified on the main thread
                ScopeProvider.scope.launch(Dispatchers.Main) {
                    // invokeOnCompletion also fires after the early return, so the publisher
                    // learns of the load even when no adapter was made.
                    loadListener?.onAdLoaded(interstitialAd)
                }
            }
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            loadListener?.onAdFailedToLoad(error)
        }

    }

    private val eventListener: InterstitialAdEventListener =
        object : InterstitialAdEventListener {

            override fun onAdShown() {
                adNetworkHandler?.onAdDisplayed(adRef.get())
            }

            override fun onAdFailedToShow(adError: AdError) {}

            override fun onAdDismissed() {
                adNetworkHandler?.onAdClosed()
            }

            override fun onAdClicked() {
                adNetworkHandler?.onAdClicked()
            }

            override fun onAdImpression(impressionData: ImpressionData?) {}
        }

    fun createMediatorData(
        view: InterstitialAd?,
        creativeId: String?,
        excludedData: Any?,
    ): MediatorExtraData {
        // As a side effect, this stores the unit ID in the handler's adUnitId field, which is null
        // when view or its info is null.
        adUnitId = view?.info?.adUnitId
        // requireNonNull throws NullPointerException when view is null, so callers must pass a
        // loaded ad.
        return MediatorExtraData(
            AdSdk.YANDEX, Objects.requireNonNull(view), AdFormat.INTERSTITIAL, adUnitId
        )
    }

    override fun registerListeners() {}

}
