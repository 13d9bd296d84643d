package p.haeg.adnetwork

/** How a request of the SDK ended: answered, failed, or failed so that the caller stops trying. */
enum class ResultStatus {
    SUCCESS,
    FAILURE,
    FAILURE_AND_STOP
}
