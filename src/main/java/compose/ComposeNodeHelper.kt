package compose

/** String building helper the callers were built with. */
object ComposeNodeHelper {
    @JvmStatic
    fun concat(first: String, value: Any?, last: String): StringBuilder = StringBuilder().append(first).append(value).append(last)
}
