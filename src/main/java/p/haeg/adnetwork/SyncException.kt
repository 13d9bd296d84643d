package p.haeg.adnetwork

/** A config the sync could not download nor read from its stored copy; it ends the sync. */
class SyncException(message: String) : Exception(message)
