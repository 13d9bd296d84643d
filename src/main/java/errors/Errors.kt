package errors

import com.squareup.moshi.JsonDataException

/** The shared throws its callers name: each one always throws. */
object Errors {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun noElement(): Nothing = throw NoSuchElementException()

    /** A JSON adapter's list of missing or wrong properties. */
    @JvmStatic
    fun fail(message: String): Nothing = throw JsonDataException(message)
}
