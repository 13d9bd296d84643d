/*
 * Wraps the Pangle banner load listener from mediationParams. A successful load installs an
 * interaction listener and builds a Pangle adapter on a coroutine, and the load is then passed on
 * to the original listener on the main thread. Load errors go straight through. Show, click and
 * dismiss events are reported only to adNetworkHandler.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import java.lang.ref.WeakReference
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PangleBannerListenerHandler(mediationParams: MediationParams) :
    AppListenerAdHandler<PAGBannerAd>(mediationParams) {

    /**
     * Construction fails if mediationParams.adListener is not a PAGBannerAdLoadListener.
     */
    private var loadListener = mediationParams.adListener as PAGBannerAdLoadListener
    private val internalLoadListener: PAGBannerAdLoadListener
    private val interactionListener = object : PAGBannerAdInteractionListener {
        override fun onAdShowed() {
            adNetworkHandler?.onAdDisplayed(adRef?.get())
        }

        override fun onAdClicked() {
            adNetworkHandler?.onAdClicked()
        }

        override fun onAdDismissed() {
            adNetworkHandler?.onAdClosed()
        }
    }

    init {
        loadAd()
        internalLoadListener = object : PAGBannerAdLoadListener {
            override fun onAdLoaded(bannerAd: PAGBannerAd) {
                handleAdLoaded(bannerAd)
            }

            override fun onError(code: Int, message: String) {
                loadListener.onError(code, message)
            }

            private fun handleAdLoaded(bannerAd: PAGBannerAd?) {
                bannerAd?.let {
                    restart()
                    // adRef must point to this ad before createAdInfo runs, because the ad unit id
                    // is read through adRef and not from the argument.
                    adRef = WeakReference(it)
                    it.adInteractionListener = interactionListener
                    val adData = createAdInfo(it, null, null)

                    adData.setMediatorSdk(AdSdk.PANGLE)
                    // With a null scope nothing is launched, and the original listener never gets
                    // onAdLoaded.
                    scope?.launch {
                        // requireNonNull throws inside the coroutine when eventRegistry is null,
                        // so neither the adapter nor the original listener is notified.
                        adNetworkHandler =
                            PangleJsonBannerAdapter(
                                MediationAdSession(
                                    tracker, adData, it,
                                    Objects.requireNonNull(eventRegistry), listener
                                )
                            )
                        adNetworkHandler?.onAdLoaded(it)
                        withContext(Dispatchers.Main) {
                            loadListener.onAdLoaded(it)
                        }
                    }
                }
            }
        }
    }

    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
    }

    override fun getAdData(): PAGBannerAdLoadListener {
        return internalLoadListener
    }

    fun createAdInfo(ad: PAGBannerAd?, creativeId: String?, excludedData: Any?): MediatorExtraData {
        // A plain Any stands in when ad is null. The id is the tag_id entry of mediaExtraInfo, or
        // null when that entry is missing or is not a String.
        return MediatorExtraData(
            AdSdk.PANGLE,
            ad ?: Any(),
            AdFormat.BANNER,
            (adRef.get() as? PAGBannerAd)?.mediaExtraInfo?.get("tag_id") as? String
        )
    }

    override fun registerListeners() {
    }
}
