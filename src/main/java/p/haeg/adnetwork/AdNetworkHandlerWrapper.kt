/*
 * Exposes an optional AdCallback through AdLoaderBase, taking its session from the callback or a
 * factory default, and reading the ad object from the callback on each call.
 */
package p.haeg.adnetwork

class AdNetworkHandlerWrapper(var adNetworkHandler: AdCallback?) : AdLoaderBase() {
    /**
     * This is set once at construction, so assigning a new adNetworkHandler later changes
     * getAdObject but not this session.
     */
    override val adNetworkParams: MediationAdSession =
        adNetworkHandler?.adNetworkParams ?: MediationAdSession.factory.createDefault()

    override fun getAdNetworkHandler(): AdCallback? {
        return adNetworkHandler
    }


    override fun locateAdObject(): Void? {
        return null
    }

    override fun getAdObject(): Any? {
        return adNetworkHandler?.adNetworkParams?.ad
    }


}
