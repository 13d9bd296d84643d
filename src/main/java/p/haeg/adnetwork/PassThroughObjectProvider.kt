package p.haeg.adnetwork

/**
 * Passes the raw ad through for every mediator.
 */
internal class PassThroughObjectProvider(private val adNetworkParams: AdNetworkParams) :
    AdLoaderBase() {

    override fun resolveObject(): Any? =
        when (adNetworkParams.mediatorExtraData.sdk) {
            else -> adNetworkParams.ad
        }

    override fun loadNothing(): Nothing? {
        return null
    }

    override fun createAdapter(): AdNetworkListener {
        // The listener always comes from BannerAdapterFactory, whatever the mediator.
        return BannerAdapterFactory().create(adNetworkParams)
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

}
