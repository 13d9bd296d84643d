package p.haeg.adnetwork

import java.lang.reflect.Field

/**
 * Reads a network SDK's named field: in the object's class and its superclasses, else in the objects its fields
 * hold, up to [depth] levels down; the value is returned when it is of the wanted class.
 */
object FieldReader {

    @JvmStatic
    @JvmOverloads
    fun <T> read(obj: Any?, fieldName: String, depth: Int = 0, out: Class<T>): T? {
        var found: T? = null
        ObjectFactory.walk(obj, depth) { candidate ->
            val value = findField(candidate.javaClass, fieldName)?.let { runCatching { it.get(candidate) }.getOrNull() }
            out.isInstance(value).also { if (it) found = out.cast(value) }
        }
        return found
    }

    /** Calls the object's named method without arguments; null when it has none or it fails. */
    @JvmStatic
    fun invokeMethod(obj: Any?, methodName: String): Any? {
        obj ?: return null
        var type: Class<*>? = obj.javaClass
        while (type != null) {
            type.declaredMethods.firstOrNull { it.name == methodName && it.parameterTypes.isEmpty() }?.let { method ->
                return runCatching { method.isAccessible = true; method.invoke(obj) }.getOrNull()
            }
            type = type.superclass
        }
        return null
    }

    private fun findField(start: Class<*>, fieldName: String): Field? {
        var type: Class<*>? = start
        while (type != null && type != Any::class.java) {
            type.declaredFields.firstOrNull { it.name == fieldName }?.let {
                return runCatching { it.apply { isAccessible = true } }.getOrNull()
            }
            type = type.superclass
        }
        return null
    }
}
