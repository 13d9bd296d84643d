package p.haeg.adnetwork

import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * Finds an ad network's object inside the object a mediator hands over: a breadth-first walk over the fields of the
 * root (and of the objects they hold, up to [depth] levels down) for the first instance of the wanted class. The
 * type names what is looked for; the depth comes from the network's config. Nothing found, or no root, yields null.
 */
object ObjectFactory {

    @JvmStatic
    fun <T> create(type: AdObjectType?, targetClass: Class<T>, root: Any?, depth: Int?): T? =
        create(targetClass, root, depth)

    @JvmStatic
    fun <T> create(targetClass: Class<T>, root: Any?, depth: Int?): T? {
        var level: List<Any> = listOfNotNull(root)
        val seen = IdentityHashMap<Any, Boolean>()
        for (d in 0..(depth ?: 0)) {
            val next = ArrayList<Any>()
            for (candidate in level) {
                if (targetClass.isInstance(candidate)) return targetClass.cast(candidate)
                if (seen.put(candidate, true) == null && d < (depth ?: 0)) next.addAll(fieldValues(candidate))
            }
            level = next
        }
        return null
    }

    /** Every instance of the wanted class within [depth] levels of the root, each handed to [each] once. */
    @JvmStatic
    fun <T> findAll(type: AdObjectType?, targetClass: Class<T>, root: Any?, depth: Int?, each: (T) -> Unit) {
        var level: List<Any> = listOfNotNull(root)
        val seen = IdentityHashMap<Any, Boolean>()
        for (d in 0..(depth ?: 0)) {
            val next = ArrayList<Any>()
            for (candidate in level) {
                if (seen.put(candidate, true) != null) continue
                if (targetClass.isInstance(candidate)) each(targetClass.cast(candidate))
                if (d < (depth ?: 0)) next.addAll(fieldValues(candidate))
            }
            level = next
        }
    }

    private fun fieldValues(obj: Any): List<Any> {
        val values = ArrayList<Any>()
        var type: Class<*>? = obj.javaClass
        while (type != null && type != Any::class.java && !type.isPrimitive && !type.name.startsWith("java.")) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                runCatching { field.isAccessible = true; field.get(obj) }.getOrNull()?.let { values.add(it) }
            }
            type = type.superclass
        }
        return values
    }
}
