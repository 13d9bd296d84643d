package p.haeg.adnetwork

import p.haeg.adapter.AdLogger

/** Runs the block; an exception it throws is logged and gives null. */
inline fun <T> runSafely(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        AdLogger.logException(e)
        null
    }
}
