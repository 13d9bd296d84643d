/*
 * Chooses the metadata extractor and loader for a mediation session: native sessions are read by a
 * JSON holder, and others by a banner extractor keyed on the mediator SDK. The extractor is stored
 * on the session and then parses the session's view. Its data type then decides between the JSON
 * banner player loader and the MRAID banner adapter.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class NativeAdNetworkFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener? {
        val adView = if (adNetworkParams.isNative()) {
            jsonHolder(adNetworkParams)
        } else {
            FacebookBannerMetaDataExtractor(
                adNetworkParams.mediatorExtraData.mediatorSdk
            )
        }
        adNetworkParams.metaDataExtractor = adView
        adView.parseAdMarkup(WeakReference(adNetworkParams.getView()))
        return when (adView.getDataType()) {
            AdDataType.JSON -> BannerPlayerAdLoader(adNetworkParams)
            else -> FacebookMraidBannerAdapter(adNetworkParams)
        }
    }

    /** A native ad a mediator (GMA) holds is read by the same JSON holder, in the JSON player's ad unit. */
    override fun createParams(adNetworkParams: MediationAdSession): AdDataBundle = jsonHolder(adNetworkParams).let {
        AdDataBundle(it, EventCallbacksHolder(adNetworkParams.ad, adNetworkParams.mediatorExtraData, it))
    }

    /**
     * Builds a new holder on every call, so createAdapter and createParams never share one
     * instance.
     */
    private fun jsonHolder(adNetworkParams: MediationAdSession) =
        JsonAdHolder(adNetworkParams.mediationInfo.getMediationSdk(), AdFormat.BANNER, AdObjectType.FACEBOOK_NATIVE_JSON)
}
