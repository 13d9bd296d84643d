package p.haeg.adnetwork

/**
 * The loader of an ad the host handed over (AdInfoProvider's lines): the ad is the one handed, and the adapter is the
 * one the network's factory makes for it, as are the ad's extractor and ad unit.
 */
class HandedAdLoader(
    private val session: MediationAdSession,
    private val factory: NetworkAdapterFactory
) : AdLoaderBase() {
    override fun getParams(): MediationAdSession = session

    override fun createAdapter(): AdNetworkListener? = factory.createAdapter(session)

    override fun createParams(): AdDataBundle? = factory.createParams(session)

    override fun createAdObject(): Any? = session.ad
}
