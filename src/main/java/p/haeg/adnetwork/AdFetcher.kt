package p.haeg.adnetwork

import java.lang.reflect.Modifier
import java.util.IdentityHashMap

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
    fun <T> fetch(type: AdObjectType?, root: Any?, key: String, md: Int): AdFetchResult<T>? {
        var level: List<Any> = listOfNotNull(root)
        val seen = IdentityHashMap<Any, Boolean>()
        for (depth in 0..md) {
            val next = ArrayList<Any>()
            for (candidate in level) {
                if (seen.put(candidate, true) != null) continue
                var clazz: Class<*>? = candidate.javaClass
                while (clazz != null && clazz != Any::class.java) {
                    for (field in clazz.declaredFields) {
                        if (Modifier.isStatic(field.modifiers)) continue
                        val value = runSafely { field.isAccessible = true; field.get(candidate) } ?: continue
                        if (field.name == key) return AdFetchResult(value as T)
                        if (depth < md && !field.type.isPrimitive) next.add(value)
                    }
                    clazz = clazz.superclass
                }
            }
            level = next
        }
        return null
    }
}
