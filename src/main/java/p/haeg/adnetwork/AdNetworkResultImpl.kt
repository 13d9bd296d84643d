package p.haeg.adnetwork

import p.haeg.adapter.AdIncidentReporter

/**
 * The ironSource / LevelPlay banner adapter [IronSourceBannerAdapterFactory] makes for a banner: once started, the meta-data
 * extractor the factory put on the params tells whether the ad's creative was read, and the incident reporter hands
 * the outcome to the app's listener (analysed on load, else to be analysed when the ad displays).
 */
internal class AdNetworkResultImpl(private val adNetworkParams: MediationAdSession) : AdNetworkListener, TrackedAd {
    private val incidentReporter = AdIncidentReporter()

    override fun onStartAd() {
        incidentReporter.reportStarted(adObject, adNetworkParams, adUnitId, adNetworkParams.metaDataExtractor?.creativeId)
    }

    override fun getAdObject(): Any? = adNetworkParams.ad

    override fun getAdUnitId(): String = adNetworkParams.mediatorExtraData.adUnitId ?: ""

    override fun destroy() {
        adNetworkParams.metaDataExtractor?.release()
        incidentReporter.markDestroyed()
        adNetworkParams.destroy()
    }
}
