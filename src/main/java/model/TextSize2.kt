package model

/** The article text sizes; the preference stores the ordinal. */
enum class TextSize2 {
    SMALL,
    STANDARD,
    MEDIUM,
    LARGE,
}
