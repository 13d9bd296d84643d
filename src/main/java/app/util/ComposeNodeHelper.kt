package app.util

/** String building helper the callers were built with. */
object ComposeNodeHelper {
    /** The text followed by the number, e.g. ("pageNumber: ", 3) gives "pageNumber: 3". */
    @JvmStatic
    fun concat(number: Int, text: String): String = text + number
}
