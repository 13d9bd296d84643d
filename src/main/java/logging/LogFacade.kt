package logging

import timber.log.Timber

/** The app's log calls in the forms its callers use; every one goes to Timber. */
open class LogFacade {
    fun e(message: String?) = Timber.e(message)
    fun e(t: Throwable?) = Timber.e(t)
    fun e(t: Throwable?, message: String?) = Timber.e(t, message)
    fun e(t: Throwable?, message: () -> String) = Timber.e(t, message())
    fun error(message: String?) = Timber.e(message)
    fun error(t: Throwable?, message: String?) = Timber.e(t, message)
    fun w(message: String?) = Timber.w(message)
    fun w(t: Throwable?) = Timber.w(t)
    fun warn(message: String?) = Timber.w(message)
    fun d(message: String?) = Timber.d(message)
    fun debug(message: String?) = Timber.d(message)
}
