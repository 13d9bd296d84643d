package ui.common.compose

/**
 * Look of an [HbButton]: filled with the brand colour, outlined, or text only.
 */
enum class ButtonType {
    FILLED,
    OUTLINED,
    TEXT,
}
