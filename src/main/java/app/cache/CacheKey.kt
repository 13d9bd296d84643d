/*
 * Every instance carries the same fixed key string, so any two instances are equal and share one
 * hash code.
 */
package app.cache

class CacheKey {
    /**
     * The key is built only from the class's simple name and constants, giving
     * CacheKey-70.0,70.0,70.0,70.0 for every instance.
     */
    val cacheKey = "${CacheKey::class.simpleName}-${70.0},${70.0},${70.0},${70.0}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return cacheKey == other.cacheKey
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String {
        return CacheKey::class.qualifiedName + "(cacheKey=$cacheKey)"
    }
}
