package p.haeg.adnetwork

/** How a pass of the SDK's config sync ended; later passes of a running sync are periodic. */
enum class SyncStatus {
    SUCCESS,
    SUCCESS_PERIODIC,
    FAILURE_AND_STOP
}
