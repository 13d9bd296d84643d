package util

/** Fails a state the code treats as impossible (a missing view, an unexpected kind). */
object Unreachable {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun failMissing(message: String): Nothing = throw NullPointerException(message)
}
