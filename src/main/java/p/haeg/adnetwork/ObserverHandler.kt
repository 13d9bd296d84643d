/*
 * Open lifecycle observer with empty callbacks that calls registerObserver on construction.
 */
package p.haeg.adnetwork

internal open class ObserverHandler : AdLifecycleObserver {

    override fun onEvent(any: Any?, callback: PlayerCallback) {
        //no op
    }

    override fun onClear() {
        //no op
    }

    init {
        registerObserver()
    }
}
