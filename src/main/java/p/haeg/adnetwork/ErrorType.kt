package p.haeg.adnetwork

import android.util.Log

/** The kinds of the SDK's error reports ([p.haeg.adapter.AdLogger.report]), each with the log priority it is written at. */
enum class ErrorType(val priority: Int) {
    DEBUG(Log.DEBUG),
    AMZNP(Log.INFO),
    REQUEST_FAILED(Log.WARN)
}
