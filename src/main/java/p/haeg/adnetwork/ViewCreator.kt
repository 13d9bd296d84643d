package p.haeg.adnetwork


/**
 * Finds an object held in another's fields. Depth 0 looks at the object's own fields, each further level one step
 * deeper (through [ObjectFactory]'s field walk).
 */
object ViewCreator {
    @JvmStatic
    fun <T> findFieldOfType(type: Class<T>, obj: Any?, depth: Int): T? = ObjectFactory.create(type, obj, depth + 1)

    /** Every object of that type in the object's fields, as deep as findFieldOfType looks. */
    fun <T> findFieldsOfType(type: Class<T>, obj: Any?, depth: Int): List<T> =
        mutableListOf<T>().also { found -> ObjectFactory.findAll(null, type, obj, depth + 1) { found.add(it) } }

    /**
     * The first object of that type held in a field, as findFieldOfType looks ([FetchResult.result]), with the object
     * whose own field holds it ([FetchResult.target]); null if none.
     */
    fun <T> createFetchResult(type: AdObjectType?, cls: Class<*>, obj: Any?, depth: Int): FetchResult<T>? {
        var found: FetchResult<T>? = null
        ObjectFactory.walk(obj, depth) { holder ->
            holder.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                .firstNotNullOfOrNull { field -> runCatching { field.isAccessible = true; field.get(holder) }.getOrNull()?.takeIf(cls::isInstance) }
                ?.let { @Suppress("UNCHECKED_CAST") FetchResult(it as T, holder).also { result -> found = result } } != null
        }
        return found
    }

    class FetchResult<T>(val result: T, val target: Any)
}
