package p.haeg.adnetwork

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * Reads a network SDK's named field: in the object's class and its superclasses, else in the objects its fields
 * hold, up to [depth] levels down; the value is returned when it is of the wanted class.
 */
object FieldReader {

    @JvmStatic
    @JvmOverloads
    fun <T> read(obj: Any?, fieldName: String, depth: Int = 0, out: Class<T>): T? {
        var level: List<Any> = listOfNotNull(obj)
        val seen = IdentityHashMap<Any, Boolean>()
        for (d in 0..depth) {
            val next = ArrayList<Any>()
            for (candidate in level) {
                if (seen.put(candidate, true) != null) continue
                findField(candidate.javaClass, fieldName)?.let { field ->
                    val value = runCatching { field.get(candidate) }.getOrNull()
                    if (out.isInstance(value)) return out.cast(value)
                }
                if (d < depth) next.addAll(fieldValues(candidate))
            }
            level = next
        }
        return null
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

    private fun fieldValues(obj: Any): List<Any> {
        val values = ArrayList<Any>()
        var type: Class<*>? = obj.javaClass
        while (type != null && type != Any::class.java && !type.name.startsWith("java.")) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                runCatching { field.isAccessible = true; field.get(obj) }.getOrNull()?.let { values.add(it) }
            }
            type = type.superclass
        }
        return values
    }
}
