package p.haeg.adnetwork

/**
 * The loader of a Meta Audience Network banner's session (AdInfoProvider's FACEBOOK line): the ad is the handed
 * AdView, and the adapter is the one NativeAdNetworkFactory makes for it.
 */
class FacebookBannerLoader(private val session: MediationAdSession) : AdLoaderBase() {
    override fun getParams(): MediationAdSession = session

    override fun createAdapter(): AdNetworkListener? = NativeAdNetworkFactory().createAdapter(session)

    override fun createParams(): AdDataBundle? = null

    override fun createAdObject(): Any? = session.ad
}
