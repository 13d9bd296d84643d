package p.haeg.adapter

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK's observation of ad web views, which stops while the app is in the background: the foreground tracker
 * starts it and pauses / resumes it (watchers read [isObserving] before they look at a web view).
 */
object WebViewObserverService {
    private val started = AtomicBoolean(false)
    private val paused = AtomicBoolean(false)

    @JvmStatic
    fun initialize() {
        started.set(true)
        paused.set(false)
    }

    @JvmStatic
    fun pauseObservationsForBackground() {
        paused.set(true)
    }

    @JvmStatic
    fun resumeObservationsForForeground() {
        paused.set(false)
    }

    @JvmStatic
    fun isObserving(): Boolean = started.get() && !paused.get()
}
