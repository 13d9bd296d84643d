package util

/** The article text sizes; the preference stores the ordinal. */
enum class TextSize2 {
    SMALL,
    STANDARD,
    MEDIUM,
    LARGE;

    companion object {
        /** The sizes in the order the settings screen lists them. */
        @JvmStatic
        fun options(): List<TextSize2> = entries
    }
}
