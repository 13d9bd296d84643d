/*
 * Reads a Prebid extra id from the ad view and passes it with the view to processAdView, but only
 * while the ad data type is still UNKNOWN, so an already identified view is skipped. Under MAX
 * mediation the id is read with getPrebidValue under one key, and for any other mediator with
 * getPrebidBundleString under another key. A collected view or a null id skips processing, and any
 * exception is swallowed.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

internal class PrebidExtraIdExtractor(adNetworkParams: MediationAdSession) :
    PrebidBidParser(adNetworkParams) {

    override fun setAdView(adView: WeakReference<Any>) {
        try {
            if (getAdDataType() == AdDataType.UNKNOWN) {
                val value = adView.get()?.let {
                    when (getAdNetworkParams().mediatorExtraData.adSdk) {
                        AdSdk.MAX -> {
                            it.getPrebidValue("PrebidMaxMediationAdapterExtraResponseId")
                        }

                        else -> {
                            it.getPrebidBundleString("PrebidBannerAdapterExtraId")
                        }
                    }
                }
                if (value != null) {
                    processAdView(adView, value)
                }
            }
        } catch (e: Exception) {
            // extraction failures are ignored
        }
    }
}
