package helpers

/** Small shared helpers (string building, hash steps) the callers were built with. */
object ComposeNodeHelper {
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    /** One step of a data class hashCode: (hash + flag's hash) * multiplier. */
    @JvmStatic
    fun combineHash(hash: Int, multiplier: Int, flag: Boolean): Int = (hash + flag.hashCode()) * multiplier
}
