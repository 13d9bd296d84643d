package p.haeg.adnetwork

/** A value AdFetcher.fetch found in an ad object. */
class AdFetchResult<T>(val value: T)
