package text

/** String checks in the static form their Java and Kotlin callers use. */
object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun startsWith(text: String?, prefix: String): Boolean = text != null && text.startsWith(prefix)

    @JvmStatic
    fun startsWith(text: String, prefix: Char): Boolean = text.startsWith(prefix)

    @JvmStatic
    fun endsWith(text: String, suffix: Char): Boolean = text.endsWith(suffix)

    @JvmStatic
    fun contains(text: String, other: String, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    /** text without the leading prefix, e.g. removePrefix("1", "125") gives "25". */
    @JvmStatic
    fun removePrefix(prefix: String, text: String): String = text.removePrefix(prefix)

    @JvmStatic
    fun substringAfterLast(text: String, delimiter: String): String = text.substringAfterLast(delimiter)
}
