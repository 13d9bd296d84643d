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
}
