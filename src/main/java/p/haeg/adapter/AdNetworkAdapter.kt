package p.haeg.adapter

import p.haeg.adnetwork.TrackedAd
import p.haeg.adnetwork.AdNetworkParams
import java.lang.ref.WeakReference

/**
 * The base of the SDK's per-network adapters. On start the network's factory builds the data provider, which reads
 * the meta-data of the ad object the adapter finds; the outcome reaches the app's listener through the incident
 * reporter: analysed on load when the provider read the ad's creative, else to be analysed when the ad displays.
 */
abstract class AdNetworkAdapter : TrackedAd {
    val incidentReporter = AdIncidentReporter()
    var dataProvider: AdDataProvider<*>? = null
        private set

    abstract fun getParams(): AdNetworkParams

    abstract fun createDataProvider(): AdDataProvider<*>?

    abstract fun getAdContent(): Any?

    override fun onStartAd() {
        val adObject = getAdObject()
        dataProvider = createDataProvider()?.also { it.extractData(WeakReference(adObject)) }
        incidentReporter.reportStarted(adObject, getParams(), adUnitId, dataProvider?.getCreativeId())
    }

    override fun getAdUnitId(): String = getParams().mediatorExtraData.adUnitId ?: ""

    override fun destroy() {
        dataProvider?.stopTracking()
        incidentReporter.markDestroyed()
        getParams().destroy()
    }
}
