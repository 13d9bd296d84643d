package p.haeg.adnetwork

/** Reads values out of an ad network SDK's classes by reflection. */
object AdFetcher {

    /** The named static field's value as text; null when the class has no such field. */
    fun readFieldValue(clazz: Class<*>, fieldName: String): String? {
        return runSafely { clazz.getDeclaredField(fieldName).apply { isAccessible = true }.get(null)?.toString() }
    }

    /**
     * The value of the first field named [key] found in [root] or in the objects its fields hold, [md] levels deep at
     * most; null when none holds a value.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> fetch(type: AdObjectType?, root: Any?, key: String, md: Int): AdFetchResult<T>? =
        FieldReader.read(root, key, md, Any::class.java)?.let { AdFetchResult(it as T) }

    /** The first map held [depth] levels below [root] (0: its own fields) with a key naming [key]; null when none. */
    fun findMapWithKey(root: Any?, key: String?, depth: Int): Map<*, *>? {
        var found: Map<*, *>? = null
        if (key != null) ObjectFactory.walk(root, depth + 1) { candidate ->
            (candidate is Map<*, *> && candidate.keys.any { it.toString().contains(key) }).also { if (it) found = candidate as Map<*, *> }
        }
        return found
    }
}
