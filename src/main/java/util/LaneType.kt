package util

/** The two content lanes of the toolbar. */
enum class LaneType {
    DIGITAL,
    E_PAPER,
}
