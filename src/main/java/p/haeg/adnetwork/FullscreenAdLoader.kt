package p.haeg.adnetwork

/**
 * The loader of a fullscreen ad's session (AdInfoProvider's lines for the fullscreen ads the app hands over): the ad
 * is the one handed, and the adapter is the one the network's factory makes for it.
 */
class FullscreenAdLoader(
    private val session: MediationAdSession,
    private val factory: AdNetworkFactory5
) : AdLoaderBase() {
    override fun getParams(): MediationAdSession = session

    override fun createAdapter(): AdNetworkListener? = factory.createAdapter(session)

    override fun createParams(): AdDataBundle? = null

    override fun createAdObject(): Any? = session.ad
}
