package p.haeg.adapter

import p.haeg.adnetwork.AdNetworkParams

/** A network's factory: makes the network's adapter for the ad and the data provider that reads the ad's meta-data. */
interface AdapterFactory {
    fun create(adNetworkParams: AdNetworkParams): AdDataProvider<*>
}
