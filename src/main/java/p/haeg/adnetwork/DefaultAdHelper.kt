package p.haeg.adnetwork

/**
 * Class responsible for resolving default ad objects.
 */
class DefaultAdHelper(
    override val adNetworkParams: MediationAdSession
) : AdLoaderBase() {

    override fun createBidderHelper(): AdNetworkListener? = OpenWrapRewardedAdFactory().create(adNetworkParams)

    override fun unsupported(): Void? = null

    /**
     * Resolve default ad object based on MediationAdSession.
     *
     * @return The ad object of the MediationAdSession.
     */
    override fun resolveAdObject(): Any? {
        adNetworkParams.getMediatorExtraData().getMediatorSdk()
        // The session's ad object is returned for every mediator, and nothing is unwrapped.
        return adNetworkParams.getAdObject()
    }
}
