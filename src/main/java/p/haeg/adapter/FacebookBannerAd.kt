/*
 * Wraps a banner ad view so it can be monitored, answering identity and content queries from two
 * sources. The mediator extra data supplies the unit ID, placement, container, format config and
 * mediation SDK. An optional data provider supplies the creative, renderable type, MRAID content
 * and network data. release drops the view reference and the provider, and after that the
 * provider-backed getters return null or fall back.
 */
package p.haeg.adapter

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class FacebookBannerAd(
    adView: Any,
    private val mediatorExtraData: MediatorExtraData,
    private var extractor: AdDataProvider<*>?
) : BaseDataAdapter(), AdLoaderBase {

    /**
     * Held weakly so this adapter does not keep the ad view alive; nothing in this class reads it
     * back, and release clears it.
     */
    private val adViewRef = WeakReference<Any>(adView)

    override fun findCreativeId(objectToSearch: Any?): String {
        // Prefers the mediator's creative ID for this mediation SDK and network. A null or blank
        // value falls through to the provider's ID, and with no provider the result is an empty
        // string.
        return mediatorExtraData.getCreativeId(getMediationSdk(), getAdNetwork())
            ?.takeIf { it.isBlank() == false }
            ?: extractor?.getCreativeId().orEmpty()
    }

    override fun attachActivity(activity: Activity) = Unit

    override fun release() {
        adViewRef.clear()
        mediatorExtraData.release()
        extractor = null
    }

    override fun getAdObject() = null

    override fun getAdNetwork() = AdSdk.FACEBOOK

    override fun stopTracking() {
        extractor?.stopTracking()
    }

    /**
     * Falls back to the base class's type when no provider is set, for example after release.
     */
    override fun getRenderableType() = extractor?.getRenderableType() ?: super.getRenderableType()

    override fun getAdContainer(): ViewGroup? = mediatorExtraData.getAdContainer() as? ViewGroup

    override fun getAdUnitId(): String {
        return mediatorExtraData.getAdUnitId()
    }

    override fun getAdPayload() = null

    override fun onAdShown() {}

    override fun getExtractor(): AdDataProvider<*>? = extractor

    override fun getAdNetworkData(): AdNetworkData? = extractor?.getAdNetworkData()

    override fun getMraidContent(): String? = extractor?.getMraidContent()

    override fun onAdLoaded(data: Any?) {}

    override fun getExtendedData(): String? = (extractor as? ExtendedAdDataProvider)?.getExtendedData()

    override fun getPlacementId(): String? = mediatorExtraData.getPlacementId()

    override fun getAdFormatConfig(): AdFormatDefinition = mediatorExtraData.getAdFormatConfig(AdFormat.BANNER)

    override fun getMediationSdk(): AdSdk = mediatorExtraData.getMediationSdk()
}
