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
        var found: T? = null
        walk(root, depth) { candidate ->
            targetClass.isInstance(candidate).also { if (it) found = targetClass.cast(candidate) }
        }
        return found
    }

    /** Every instance of the wanted class within [depth] levels of the root, each handed to [each] once. */
    @JvmStatic
    fun <T> findAll(type: AdObjectType?, targetClass: Class<T>, root: Any?, depth: Int?, each: (T) -> Unit) =
        walk(root, depth) { candidate ->
            if (targetClass.isInstance(candidate)) each(targetClass.cast(candidate))
            false
        }

    /** The first object within [depth] levels of the root that has a public method of that name. */
    @JvmStatic
    fun findObjectWithMethod(methodName: String, root: Any?, depth: Int?): Any? {
        var found: Any? = null
        walk(root, depth) { candidate ->
            candidate.javaClass.methods.any { it.name == methodName }.also { if (it) found = candidate }
        }
        return found
    }

    /**
     * The first object within [depth] levels of the root whose class's name holds [name] (a network's adapter);
     * [intoMaps]: looking into the maps on the way too (ironSource's adapter repository keeps its adapters in maps).
     */
    fun findByName(root: Any?, name: String, depth: Int?, intoMaps: Boolean = false): Any? {
        var found: Any? = null
        walk(root, depth, intoMaps) { candidate -> candidate.javaClass.name.contains(name).also { if (it) found = candidate } }
        return found
    }

    /**
     * Visits the root and the objects its fields hold, breadth first and each once, up to [depth] levels down, until
     * [visit] answers true; [intoMaps]: a map's values are the objects it holds.
     */
    fun walk(root: Any?, depth: Int?, intoMaps: Boolean = false, visit: (Any) -> Boolean) {
        var level: List<Any> = listOfNotNull(root)
        val seen = IdentityHashMap<Any, Boolean>()
        for (d in 0..(depth ?: 0)) {
            val next = ArrayList<Any>()
            for (candidate in level) {
                if (seen.put(candidate, true) != null) continue
                if (visit(candidate)) return
                if (d < (depth ?: 0)) next.addAll(if (intoMaps && candidate is Map<*, *>) candidate.values.filterNotNull() else fieldValues(candidate))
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
