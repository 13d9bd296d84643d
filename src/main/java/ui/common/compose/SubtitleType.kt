package ui.common.compose

/**
 * Where an [HbSubtitle] stands: under a teaser or in an article, which sets its style and icon size.
 */
enum class SubtitleType {
    TEASER,
    ARTICLE,
}
