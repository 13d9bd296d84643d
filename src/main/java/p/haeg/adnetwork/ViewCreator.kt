package p.haeg.adnetwork

/**
 * Finds an object held in another's fields. Depth 0 looks at the object's own fields, each further level one step
 * deeper (through [ObjectFactory]'s field walk).
 */
object ViewCreator {
    @JvmStatic
    fun <T> findFieldOfType(type: Class<T>, obj: Any?, depth: Int): T? = ObjectFactory.create(type, obj, depth + 1)
}
