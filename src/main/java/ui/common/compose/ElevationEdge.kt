package ui.common.compose

/** The edge of an ElevatedBox that casts its shadow and gets room for it. */
enum class ElevationEdge {
    TOP,
    BOTTOM,
}
