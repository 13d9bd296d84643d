package p.haeg.adnetwork

/**
 * Implemented by types that serialize themselves to a JsonObject.
 */
internal interface JsonConvertible2 {
    fun toJSON(): JsonObject
}
