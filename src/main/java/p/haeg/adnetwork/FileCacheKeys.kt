package p.haeg.adnetwork

/**
 * Groups a cached file's name with its caching-time and existence preference keys.
 */
class FileCacheKeys(val fileNameToCache: String, val lastCachingTimePrefKey: String, val existencePrefKey: String)
