package p.haeg.adnetwork

/** Gets a request's outcome: its status, the raw answer and the answer mapped to [T]. */
fun interface AdLoadCallback<T> {
    fun onResult(status: ResultStatus, rawResponse: String?, result: T?)
}
