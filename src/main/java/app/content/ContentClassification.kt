package app.content

/** The access class of an article, as its contentClassification string says. */
enum class ContentClassification(val value: String) {
    FREE("free"),
    METERED("metered"),
    H_PLUS("premium"),
    H_PLUS_BUSINESS("premium_business"),
    PREMIUM("exclusive"),
    PREMIUM_PLUS("exclusive_plus");

    companion object {
        /** The class for that string, or null for an unknown one. */
        @JvmStatic
        fun fromValue(value: String?): ContentClassification? = entries.firstOrNull { it.value == value }
    }
}
