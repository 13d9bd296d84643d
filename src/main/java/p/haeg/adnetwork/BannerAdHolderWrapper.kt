package p.haeg.adnetwork

/**
 * Holds a shown Fyber banner's session: once the banner shows, its container goes on the session's event bus and the
 * session's incident reporter tells the app's listener the ad was analysed on load (its network, format and placement
 * from the session's extra data).
 */
class BannerAdHolderWrapper(private val session: MediationAdSession) : AdNetworkListener {

    override fun onAdLoaded(adNetworkView: Any?) {
        session.eventBus.post(AdEventType.ON_AD_LOADED, adNetworkView)
        val extraData = session.mediatorExtraData
        session.eventsBridge?.reportLoaded(
            adNetworkView, extraData.adFormat, extraData.adSdk, extraData.adUnitId, session.publisherEventsBridge
        )
    }

    override fun release() {
        session.destroy()
    }
}
