/*
 * Looks up the in-app bidding object for a mediator's ad format and ad unit id. It returns null
 * when the bidding source or the mediator data is missing.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

object PrebidObjectProvider {
    fun getPrebidObject(inAppBidding: InAppBidding?, mediatorExtraData: MediatorExtraData?): Any? {
        if (inAppBidding != null && mediatorExtraData != null) {
            // Both fields are asserted non-null, so a null format or id throws
            // NullPointerException.
            return inAppBidding.getPrebidObject(mediatorExtraData.adFormat!!, mediatorExtraData.adUnitId!!)
        }
        return null
    }

    fun getPrebidObjectFromParams(adNetworkParams: MediationAdSession?): Any? {
        if (adNetworkParams != null) {
            return getPrebidObject(adNetworkParams.inAppBidding, adNetworkParams.mediatorExtraData)
        }
        return null
    }
}
