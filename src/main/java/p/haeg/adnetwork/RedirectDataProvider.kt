package p.haeg.adnetwork

/** Reads the SCAR bidding redirect a loader's session holds (AppListenerAdHandler.requestAd asks again while one is pending). */
object RedirectDataProvider {
    @JvmStatic
    fun getRedirectData(loader: AdLoaderBase?): ScarBiddingRedirectData? = loader?.getParams()?.loader
}
