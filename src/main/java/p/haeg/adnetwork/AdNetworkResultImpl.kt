package p.haeg.adnetwork

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import p.haeg.adapter.AdIncidentReporter

/**
 * The ironSource / LevelPlay banner adapter [BannerAdapterFactory2] makes for a banner: once started, the meta-data
 * extractor the factory put on the params tells whether the ad's creative was read, and the incident reporter hands
 * the outcome to the app's listener (analysed on load, else to be analysed when the ad displays).
 */
internal class AdNetworkResultImpl(private val adNetworkParams: AdNetworkParams) : AdNetworkListener, AdController2 {
    private val incidentReporter = AdIncidentReporter()

    override fun onStartAd() {
        val ad = adNetworkParams.mediatorExtraData
        val listener = adNetworkParams.mediationInfo.listener
        if (adNetworkParams.metaDataExtractor?.creativeId.isNullOrEmpty()) {
            incidentReporter.reportNotVerified(adObject, ad.adFormat, ad.adSdk, adUnitId,
                DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, listener)
        } else {
            incidentReporter.reportLoaded(adObject, ad.adFormat, ad.adSdk, adUnitId, listener)
        }
    }

    override fun getAdObject(): Any? = adNetworkParams.ad

    override fun getAdUnitId(): String = adNetworkParams.mediatorExtraData.adUnitId ?: ""

    override fun destroy() {
        adNetworkParams.metaDataExtractor?.release()
        incidentReporter.markDestroyed()
        adNetworkParams.destroy()
    }
}
