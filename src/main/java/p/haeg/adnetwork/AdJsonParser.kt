package p.haeg.adnetwork

import org.json.JSONObject
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * Finds an ad's JSON inside an ad network's ad object: a breadth-first walk over the fields of the root (and of the
 * objects they hold, up to [depth] levels down), also asking each object's [methodKeys] methods, for the first JSON
 * object (or JSON text) that holds all of [jsonKeys]. Nothing found, or no root, yields null.
 */
object AdJsonParser {

    @JvmStatic
    fun extractJson(type: AdObjectType?, root: Any?, methodKeys: List<String>, jsonKeys: List<String>, depth: Int): JSONObject? {
        var level: List<Any> = listOfNotNull(root)
        val seen = IdentityHashMap<Any, Boolean>()
        for (d in 0..depth) {
            val next = ArrayList<Any>()
            for (candidate in level) {
                asJson(candidate)?.takeIf { json -> jsonKeys.all { json.has(it) } }?.let { return it }
                if (seen.put(candidate, true) == null && d < depth) next.addAll(children(candidate, methodKeys))
            }
            level = next
        }
        return null
    }

    private fun asJson(value: Any): JSONObject? = when {
        value is JSONObject -> value
        value is String && value.trimStart().startsWith("{") -> runCatching { JSONObject(value) }.getOrNull()
        else -> null
    }

    private fun children(obj: Any, methodKeys: List<String>): List<Any> {
        if (obj is String || obj is JSONObject) return emptyList()
        val values = ArrayList<Any>()
        var type: Class<*>? = obj.javaClass
        while (type != null && type != Any::class.java && !type.name.startsWith("java.") && !type.name.startsWith("android.")) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                runCatching { field.isAccessible = true; field.get(obj) }.getOrNull()?.let { values.add(it) }
            }
            for (method in type.declaredMethods) {
                if (method.name !in methodKeys || method.parameterCount != 0) continue
                runCatching { method.isAccessible = true; method.invoke(obj) }.getOrNull()?.let { values.add(it) }
            }
            type = type.superclass
        }
        return values
    }
}
