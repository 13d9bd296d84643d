package p.haeg.adnetwork

/** Told how each pass of the SDK's config sync ended. */
fun interface SyncCallback {
    fun onStatus(status: SyncStatus)
}
