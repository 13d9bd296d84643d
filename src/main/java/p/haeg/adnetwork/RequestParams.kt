package p.haeg.adnetwork

/** What a loader of the SDK's requests is made with: whether it is enabled. */
open class RequestParams(val enabled: Boolean)
