/*
 * Watches PubMatic OpenWrap banner ads. The Factory builds a banner FeatureManager request for the
 * base adapter. createAdHandler wraps the ad view in an AdObjectHolder using the network's
 * AdMobConfig. When an ad loads, the POBWebView is handed to adController.attachWebView: a direct
 * view search is tried first, and a reflective search through the ad object is the fallback.
 */
package p.haeg.adapter

import android.view.ViewGroup
import android.webkit.WebView
import app.util.functions.CollectionUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.common.view.POBWebView

class PubMaticBannerAdapter(adNetworkParams: AdNetworkParams2) : BaseAdAdapter(
    adNetworkParams,
    FACTORY.buildRequest(adNetworkParams),
    false
) {
    init {
        loadAdObject(
            adViewWrapper = adNetworkParams.adView,
            mediatorExtraData = adNetworkParams.mediatorData,
        )
        adMonitor.setConfigDetails(adNetworkParams.configDetails?.value())
    }

    /**
     * A holder is made only when the view and the mediator data are both present and the config is
     * an AdMobConfig; otherwise adObject stays as it was.
     */
    override fun createAdHandler(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            (getAdNetworkParams().configDetails as? AdMobConfig<*>)?.let {
                adObject = AdObjectHolder(
                    adView = adView,
                    inlineView = null,
                    adFormat = AdFormat.BANNER,
                    mediatorExtraData = mediatorExtraData,
                    adSdkConfig = it,
                    resolveClickThreshold = getClickThreshold()
                )
            }
        }
    }

    /**
     * Searches the object graph from `from` (depth 0) and attaches every POBWebView it finds; does
     * nothing when the PubMatic class is missing.
     */
    fun attachWebViewHook(from: Any?) {
        if (from == null) return
        if (!AppUtils.isClassLoaded("com.pubmatic.sdk.common.view.POBWebView")) return
        AdObjectLocator2.locateAll(
            POBWebView::class.java,
            from,
            0
        ) {
            adController.attachWebView(it)
        }
    }

    override fun onAdLoaded(adNetworkView : Any?) {
        super.onAdLoaded(adNetworkView)
        var isSuccess = false
        adNetworkView?.let {
            if (adNetworkView is ViewGroup) {
                SdkHelpers.findView(adNetworkView, arrayOf("com.pubmatic.sdk.common.view.POBWebView"))?.let {
                    if (it is WebView) {
                        adController.attachWebView(it)
                        isSuccess = true
                    }
                }
                if (!isSuccess) {
                    attachWebViewHook(adNetworkView)
                }
                // Set true for any ViewGroup so the outer fallback below does not run the hook a
                // second time.
                isSuccess = true
            }
            // This fallback runs only for objects that are not a ViewGroup.
            if (!isSuccess) {
                attachWebViewHook(adNetworkView)
            }
        }
    }

    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * The network (OPEN_WRAP_DFP), the format (BANNER) and the empty SDK config list are
         * fixed. Only the class, ad info, SDK and mediator config come from the params.
         */
        fun buildRequest(adNetworkParams: AdNetworkParams2) : FeatureManager {
            return FeatureManager(
                AdNetworkParams(
                    networkClass = adNetworkParams.networkClass,
                    adInfo = adNetworkParams.adInfo,
                    adNetwork = AdSdk.OPEN_WRAP_DFP,
                    sdkConfigs = CollectionUtils.emptyList(),
                    adFormat = AdFormat.BANNER,
                    adSdk = AdSdkResolver.getAdSdk(adNetworkParams),
                    mibeFenConfig = adNetworkParams.mediatorData.mibeFenConfig,
                    adObjectSettings = DefaultAdSettings()
                )
            )
        }
    }
}
