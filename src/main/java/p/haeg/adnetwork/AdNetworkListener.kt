package p.haeg.adnetwork

/** What a network's adapter hears of its ad: loaded, displayed, clicked, closed; and when to stop and let go. */
interface AdNetworkListener {
    val params: AdNetworkParams?
        get() = null

    fun onAdLoaded(adNetworkView: Any?) {}

    fun onAdDisplayed(view: Any?) {}

    fun onAdClicked() {}

    fun onAdClosed() {}

    fun onResumed() {}

    fun onPaused() {}

    fun stopFeatures() {}

    fun release() {}

    fun destroy() {}
}
