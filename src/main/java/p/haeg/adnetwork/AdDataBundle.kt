package p.haeg.adnetwork

/** What a loader builds for a native ad: the extractor of its data and the adapter of its views (both null when the ad has none). */
class AdDataBundle(val extractor: Any?, val nativeAdapter: Any?)
