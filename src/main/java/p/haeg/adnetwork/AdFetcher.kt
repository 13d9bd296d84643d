package p.haeg.adnetwork

/** Reads values out of an ad network SDK's classes by reflection. */
object AdFetcher {

    /** The named static field's value as text; null when the class has no such field. */
    fun readFieldValue(clazz: Class<*>, fieldName: String): String? {
        return runSafely { clazz.getDeclaredField(fieldName).apply { isAccessible = true }.get(null)?.toString() }
    }
}
