/*
 * Presents a Nimbus in-app bidding result as a banner ad wrapper. Bid token, text, network name
 * and cached data come from the BiddingMediaData. Ad unit id, ad id, dimensions, container view
 * and mediating SDK come from the optional MediatorData, with empty, null or NONE defaults when it
 * is absent. onAdLoaded gives the extractor the InAppBidding, and destroy releases the mediator
 * data after the base cleanup.
 */
package p.haeg.adnetwork

import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

import java.lang.ref.WeakReference

class NimbusNativeAd(
    private val inAppBidding: InAppBidding,
    private val dataExtractor: BiddingMediaData,
    private val mediatorData: MediatorData?,
    private val nativeFormatClass: AdCallback?,
    eventBus: EventBus?,
) : BannerAdapterBase(null, eventBus),
    AdEventCallbacks {

    override fun getBidToken(): String {
        return dataExtractor.getBidToken()
    }

    override fun onAdLoaded(result: Any?) {
        // The load result is ignored; the extractor gets only a weak reference, so it does not
        // keep the InAppBidding alive.
        dataExtractor.setInAppBidding(WeakReference(inAppBidding))
    }

    override fun onAdExpired() {}

    override fun destroy() {
        super.destroy()
        mediatorData?.release()
    }

    override fun isClickable(): Boolean {
        return false
    }

    override fun getAdUnitId(): String {
        return mediatorData?.getAdUnitId() ?: ""
    }

    override fun getAdFormatInfo(): AdDimensions =
        mediatorData?.getDimensions(AdFormat.BANNER) ?: AdDimensions(AdFormat.BANNER)

    override fun getAdData(): ArticleCacheStore {
        return dataExtractor.getCacheStore()
    }

    override fun getAdId(): String? {
        return mediatorData?.getAdId()
    }

    override fun extractText(objectToSearch: Any?): String {
        return dataExtractor.getExtractedText()
    }

    override fun getRenderedView(): Nothing? {
        return null
    }

    override fun getContainerView(): ViewGroup? {
        // This is null unless the mediator's ad view is a ViewGroup.
        return (mediatorData?.getAdView() as? ViewGroup)
    }

    override fun getBidResponse(): String {
        // The bid response is the same string as the bid token.
        return getBidToken()
    }

    override fun getNetworkName(): String {
        return dataExtractor.getNetworkName()
    }

    override fun getDataExtractor(): BiddingMediaData = dataExtractor

    /**
     * This reports the mediating SDK, or NONE without mediator data, while adSdk below is always
     * NIMBUS.
     */
    override fun getAdSdkOrNone(): AdSdk = mediatorData?.getMediationSdk() ?: AdSdk.NONE


    override val adSdk: AdSdk
        get() = AdSdk.NIMBUS

    override fun getNativeFormatClass(): AdCallback? {
        return nativeFormatClass
    }
}
