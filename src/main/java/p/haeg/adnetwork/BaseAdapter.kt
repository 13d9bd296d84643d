package p.haeg.adnetwork

/**
 * The base of a network's extractor pair for an ad's session: the extractor of a destroyed session (which reads the
 * session's payload) and the one of a live ad view; [dataExtractor] is the one the session's state calls for.
 */
abstract class BaseAdapter(protected val adNetworkParams: MediationAdSession) {
    abstract fun createPrimaryAdapter(): MetaDataExtractor<*>?

    abstract fun createFallbackAdapter(): MetaDataExtractor<*>?

    val dataExtractor: MetaDataExtractor<*>?
        get() = if (adNetworkParams.destroyed) createPrimaryAdapter() else createFallbackAdapter()
}
