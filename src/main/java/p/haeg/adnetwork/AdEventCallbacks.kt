package p.haeg.adnetwork

/** What a network's ad unit answers of its ad: its load, and the unit id it was asked for under. */
interface AdEventCallbacks {
    fun onAdLoaded(ad: Any?)

    fun getAdUnitId(): String?
}
