/*
 * Intercepts a PAGInterstitialAd load so the ad can be tracked; construction calls loadAd, and
 * localAdListener, exposed through getAdData, receives the result. On success it stores the ad,
 * attaches interactionListener and builds mediator data. In the scope it then creates a
 * ListenerWrapper around a MediationAdSession and reports the load to it before forwarding
 * onAdLoaded to the original listener on the main thread. Show, click and dismiss callbacks go to
 * that wrapper, and load errors go straight to the original listener.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PangleInterstitialHandler(mediationParams: MediationParams) :
    AppListenerAdHandler<PAGInterstitialAd>(mediationParams) {


    /**
     * The cast throws ClassCastException during construction if the mediation listener is not a
     * PAGInterstitialAdLoadListener.
     */
    var loadListener: PAGInterstitialAdLoadListener =
        mediationParams.adListener as PAGInterstitialAdLoadListener

    init {
        loadAd()
    }

    override fun loadAdInternal() {}

    override fun showAdInternal() {}

    override fun getAdData(): PAGInterstitialAdLoadListener = localAdListener

    override fun registerListeners() {}


    var localAdListener = object : PAGInterstitialAdLoadListener {
        override fun onAdLoaded(advert: PAGInterstitialAd) {
            restart()
            // Must be set before buildMediatorData, which reads the placement from adRef rather
            // than from its argument.
            adRef = WeakReference(advert)
            advert.setAdInteractionListener(interactionListener)
            val mediatorData = buildMediatorData(advert, null, null).apply { mediatorSdk = AdSdk.PANGLE }
            // With a null scope nothing inside runs, so no wrapper exists and the original
            // listener never hears of the load; eventRegistry!! throws if the registry is unset.
            scope?.launch {
                adNetworkHandler = ListenerWrapper(
                    MediationAdSession(
                        tracker, mediatorData, advert, eventRegistry!!, listener
                    )
                )
                adNetworkHandler?.onAdLoaded(advert)
                // The wrapper learns of the load first; the original listener is then called on
                // Dispatchers.Main.
                withContext(Dispatchers.Main) { loadListener.onAdLoaded(advert) }
            }

        }

        override fun onError(error: Int, msg: String) {
            loadListener.onError(error, msg)
        }

    }


    private val interactionListener = object : PAGInterstitialAdInteractionListener {
        override fun onAdShowed() {
            tracker.onAdShown()
            adNetworkHandler?.onAdDisplayed(adRef?.get())
        }

        override fun onAdClicked() {
            adNetworkHandler?.onAdClicked()
        }

        override fun onAdDismissed() {
            adNetworkHandler?.onAdClosed()
        }

    }

    fun buildMediatorData(view: PAGInterstitialAd?, creativeId: String?, excludedData: Any?): MediatorExtraData {
        val adObject = view ?: Any()
        // Example: if the ad's mediaExtraInfo maps tag_id to a String, that becomes the placement
        // id; a missing map or key, or a non-String value, gives null.
        val mediaExtraInfo = adRef?.get()?.mediaExtraInfo
        val placementId = mediaExtraInfo?.get("tag_id") as? String

        return MediatorExtraData(
            AdSdk.PANGLE, adObject, AdFormat.INTERSTITIAL, placementId
        )
    }
}
