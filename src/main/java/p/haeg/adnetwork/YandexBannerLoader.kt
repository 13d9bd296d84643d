package p.haeg.adnetwork

/**
 * The loader of a Yandex banner's session (AdInfoProvider's YANDEX line): the ad is the handed BannerAdView, and the
 * adapter is the one NativeAdapterFactory makes for it.
 */
class YandexBannerLoader(private val session: MediationAdSession) : AdLoaderBase() {
    override fun getParams(): MediationAdSession = session

    override fun createAdapter(): AdNetworkListener? = NativeAdapterFactory().createAdapter(session)

    override fun createParams(): AdDataBundle? = null

    override fun createAdObject(): Any? = session.ad
}
