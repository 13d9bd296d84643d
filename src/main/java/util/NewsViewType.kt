package util

/** The view types of feed items; a NewsItem's viewType is the ordinal. */
enum class NewsViewType {
    ARTICLE,
    OPENER,
    FINANCE,
    GALLERY,
    TEASER_N_IN_1,
    AD,
    NEWSTICKER_GALLERY,
    WEEKEND_STAGE,
    SPECIAL_STAGE;

    companion object {
        /** The view type with that ordinal, or null for an unknown one. */
        @JvmStatic
        fun safeValueOf(ordinal: Int): NewsViewType? = entries.getOrNull(ordinal)
    }
}
