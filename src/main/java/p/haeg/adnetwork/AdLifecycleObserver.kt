package p.haeg.adnetwork

/**
 * Watches the player of an ad (its mute state, duration, video) for the player feature: [observe] looks for the
 * player in the ad and answers through the callback, [release] lets go of it.
 */
interface AdLifecycleObserver {
    fun onEvent(any: Any?, callback: PlayerCallback)

    fun onClear()

    fun observe(ad: Any?, callback: PlayerCallback) = onEvent(ad, callback)

    fun release() = onClear()

    /** Adds the observer to those the SDK keeps alive while their ad runs. */
    fun registerObserver() {
        AdLifecycleObservers.add(this)
    }
}

/** The player observers made for running ads, held weakly. */
internal object AdLifecycleObservers {
    private val observers = java.util.Collections.newSetFromMap(java.util.WeakHashMap<AdLifecycleObserver, Boolean>())

    @Synchronized
    fun add(observer: AdLifecycleObserver) {
        observers.add(observer)
    }
}
