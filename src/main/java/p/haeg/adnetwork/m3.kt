/*
 * Fetches an Amazon DTBAdResponse from in-app bidding for a given ad format and mediation ad unit
 * id. The two helper entry points unpack params or extra data and pass the values on to
 * getDtbResponse. A null input at any step returns null.
 */
package p.haeg.adnetwork

import com.amazon.device.ads.DTBAdResponse
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

internal object AmazonBidResponseProvider {

    fun getDtbResponse(
        inAppBidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String
    ): DTBAdResponse? {
        // The loaded-class check runs before the cast, so the DTBAdResponse type is touched only
        // when the Amazon SDK is present. A stored object of any other type also yields null.
        if (AppUtils.isClassLoaded("com.amazon.device.ads.DTBAdResponse")) {
            inAppBidding?.getAmazonObject(adFormat, mediationAdUnitId)?.let { amazonResponseObject ->
                (amazonResponseObject as? DTBAdResponse)?.let {
                    return it
                }
            }
        }
        return null
    }

    fun getDtbResponseFromParams(
        adNetworkParams: AdNetworkParams?
    ): DTBAdResponse? {
        return adNetworkParams?.let { getDtbResponseFromExtra(it.getInAppBidding(), it.getMediatorExtraData()) }
    }

    fun getDtbResponseFromExtra(
        inAppBidding: InAppBidding?,
        mediatorExtraData: MediatorExtraData?
    ): DTBAdResponse? {
        return mediatorExtraData?.let { getDtbResponse(inAppBidding, it.getAdFormat(), it.getMediationAdUnitId()) }
    }

}
