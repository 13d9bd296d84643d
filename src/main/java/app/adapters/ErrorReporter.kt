package app.adapters

import java.io.IOException
import timber.log.Timber

/**
 * Shared throw and log helpers: each fail/report/illegal* call throws the exception its name says,
 * while the warning forms (w, warn, e, reportWarning) only log.
 */
object ErrorReporter {
    @JvmStatic fun fail(): Nothing = throw IllegalStateException()
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun failState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun checkFailed(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportInvalidState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun reportIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun report(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun reportError(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun reportNoSuchElement(message: String): Nothing = throw NoSuchElementException(message)
    @JvmStatic fun failIo(message: String): Nothing = throw IOException(message)
    @JvmStatic fun reportInvalidProtocol(message: String): Nothing = throw IOException(message)

    /** Throws IllegalArgumentException(prefix + subject + suffix). */
    @JvmStatic fun reportUndeclared(subject: Any?, prefix: String, suffix: String): Nothing =
        throw IllegalArgumentException(prefix + subject + suffix)
    @JvmStatic fun failAround(subject: Any?, prefix: String, suffix: String): Nothing =
        throw IllegalArgumentException(prefix + subject + suffix)
    @JvmStatic fun failAfter(subject: Any?, prefix: String): Nothing =
        throw IllegalArgumentException(prefix + subject)

    @JvmStatic fun w(message: String) = Timber.w(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun e(message: String) = Timber.e(message)
    @JvmStatic fun reportWarning(message: String) = Timber.w(message)
}
