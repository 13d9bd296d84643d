/*
 * Wraps the Pangle banner load and interaction callbacks so the SDK sees each banner before the
 * caller does. The wrapping load listener records a loaded banner in a weak reference and attaches
 * the interaction listener. In the adapter scope it then builds an AdViewHolder and forwards
 * onAdLoaded to the caller's listener on the main thread. Errors pass straight through. Click,
 * dismiss and show events reach the holder once it exists and are dropped before that.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class PangleBannerAdapter(mediationParams: MediationParams) : AdapterBase<PAGBannerAd>(mediationParams) {

    private var loadListener: PAGBannerAdLoadListener

    init {
        // The caller's own listener, which is notified last; the cast throws ClassCastException
        // unless the listener object is a PAGBannerAdLoadListener.
        loadListener = mediationParams.getListenerObject() as PAGBannerAdLoadListener
        setup()
    }

    override fun startLoad() {
    }

    override fun stopLoad() {
    }

    /**
     * Hands out the wrapping listener rather than loadListener, so a load routed through it passes
     * through this adapter first.
     */
    override fun getAdLoadListener(): PAGBannerAdLoadListener {
        return adLoadListener
    }

    override fun clear() {
    }

    private var adLoadListener: PAGBannerAdLoadListener = object: PAGBannerAdLoadListener {
        override fun onAdLoaded(pagBannerAd: PAGBannerAd) {
            finishLoad()
            // Must be set before createAdInfo on the next lines, which dereferences adViewRef with
            // !!.
            adViewRef = WeakReference(pagBannerAd)
            pagBannerAd.setAdInteractionListener(interactionListener)
            val extraData = createAdInfo(pagBannerAd, null, null).apply { adSdk = AdSdk.PANGLE }
            // When scope is null nothing below runs, so the caller's listener is not told of the
            // load either; inside, requireNotNull throws if bannerInfo is unset.
            scope?.launch {
                adDataProvider = AdViewHolder(
                    AdNetworkParams(
                        incidentReporter = incidentReporter,
                        mediatorExtraData = extraData,
                        ad = pagBannerAd,
                        eventBus = requireNotNull(bannerInfo),
                        eventListener = listener
                    )
                )
                // The holder records the load before the caller's listener is told on Main.
                adDataProvider!!.onAdLoaded(pagBannerAd)
                withContext(Dispatchers.Main) {
                    loadListener.onAdLoaded(pagBannerAd)
                }
            }
        }

        override fun onError(code: Int, message: String) {
            loadListener.onError(code, message)
        }
    }

    private val interactionListener = object : PAGBannerAdInteractionListener {
        override fun onAdClicked() {
            adDataProvider?.onAdClicked()
        }

        override fun onAdDismissed() {
            adDataProvider?.onAdClosed()
        }

        override fun onAdShowed() {
            // The weak reference may already be cleared, in which case null is passed as the shown
            // view.
            adDataProvider?.onAdShown(adViewRef?.get())
        }
    }

    override fun createAdInfo(
        view: PAGBannerAd?,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        // A null view becomes a placeholder Any(); the tag is the banner's "tag_id" extra, or null
        // when that key is missing or not a String.
        return MediatorExtraData(
            AdSdk.PANGLE,
            view ?: Any(),
            AdFormat.BANNER,
            adViewRef!!.get()?.mediaExtraInfo?.get("tag_id") as? String
        )
    }

}
