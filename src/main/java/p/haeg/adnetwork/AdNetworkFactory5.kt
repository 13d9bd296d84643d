package p.haeg.adnetwork

/** A network's factory: makes the network's adapter for an ad. */
fun interface AdNetworkFactory5 {
    fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener?
}
