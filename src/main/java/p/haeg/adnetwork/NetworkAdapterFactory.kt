package p.haeg.adnetwork

/** A network's factory: makes the network's adapter for an ad. */
fun interface NetworkAdapterFactory {
    fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener?

    /** What a mediator's native handler binds to the network's ad: its extractor and ad unit (none by default). */
    fun createParams(adNetworkParams: MediationAdSession): AdDataBundle? = null
}
