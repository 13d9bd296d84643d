/*
 * Holds up to three AdObjectType ids for reflecting into a native ad: a required JSON id and two
 * optional object ids. equals and hashCode compare all three fields, so equal sets of ids act as
 * the same map or set key.
 */
package p.haeg.adnetwork

class NativeAdReflectionIds(
    private val jsonReflectionId: AdObjectType,
    val objectReflectionId: AdObjectType?,
    val customObjectReflectionId: AdObjectType?,
) {
    /**
     * For ads that need only the JSON id; both object ids stay null.
     */
    constructor(jsonReflectionId: AdObjectType) : this(jsonReflectionId, null, null)

    fun getJsonReflectionId(): AdObjectType {
        return jsonReflectionId
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is NativeAdReflectionIds) return false
        return jsonReflectionId == o.jsonReflectionId &&
                objectReflectionId == o.objectReflectionId &&
                customObjectReflectionId == o.customObjectReflectionId
    }

    override fun hashCode(): Int {
        var result = jsonReflectionId.hashCode()
        // Each null id contributes 0; each step multiplies the running value by 31 before adding,
        // so field order affects the result.
        result = 31 * result + (if (objectReflectionId != null) objectReflectionId.hashCode() else 0)
        result = 31 * result + (if (customObjectReflectionId != null) customObjectReflectionId.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "AdmobGamNativeAdReflectionIds(" +
                "jsonReflectionId=" + jsonReflectionId +
                ", objectReflectionId=" + objectReflectionId +
                ", customObjectReflectionId=" + customObjectReflectionId +
                ')'
    }
}
