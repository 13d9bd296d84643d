/*
 * Base for handlers that subscribe to ad events and finish exactly once. Subclasses put
 * subscriptions into eventsData, and create must be called before finish, because finish needs the
 * stored callback. monitorFilters adds a subscription through which filtered ad data stops and
 * finishes the handler. After that, performAction ignores every call.
 */
package p.haeg.adnetwork

import java.util.concurrent.atomic.AtomicBoolean

abstract class EventActionHandler {
    private var onDoneCallback: VoidAction? = null

    val eventsData = mutableListOf<EventBusParams<*>>()

    val finished = AtomicBoolean(false)

    open fun create(onDoneCallback: VoidAction): EventActionHandler? {
        this.onDoneCallback = onDoneCallback
        return this
    }

    fun finish() {
        // The compare-and-set lets only one caller run the callback; if create was never called,
        // finished stays false.
        if (onDoneCallback != null && finished.compareAndSet(false, true)) {
            onDoneCallback?.invoke()
        }
    }

    abstract fun fillEventsData()

    abstract fun stop()


    abstract fun releaseResources()
    /**
     * Null or unfiltered data leaves the handler running.
     */
    open fun onAdFilterDataExtracted(data: AdFilterData?) {
        data?.let {
            if (data.isFiltered()) {
                stop()
                finish()
            }
        }
    }

    fun monitorFilters() {
        eventsData.add(
            EventBusParams(
                AdEventType.ON_AD_FILTER_DATA_EXTRACTED,
                ::onAdFilterDataExtracted
            )
        )
    }

    @JvmOverloads
    fun <T> performAction(data: Any? = null, onResult: ((T?) -> Unit)? = null) {
        // Once finished, actions are dropped silently and onResult is never called.
        if (finished.get()) {
            return
        }
        runSafely {
            prepareAction<T>(data, onResult)
        }
    }

    abstract fun <T> prepareAction(data: Any?, onResult: ((T?) -> Unit)?)
}
