package metering

/** The metering notice an article screen shows: none, the free-article count, or the limit reached. */
enum class MeteringState {
    NONE,
    METERING,
    METERING_LIMIT_REACHED,
}
