package app.core.util

import descriptors.TypeParameter
import types.TypeDefault

data class JavaTypeAttributes(
        /**
         * Says how this type is going to be used
         */
        val howThisTypeIsUsed: TypeUsage,

        val flexibility: Flexibility = Flexibility.INFLEXIBLE,

        /**
         * Raw-ness means java raw type.
         */
        val isRaw: Boolean = false,

        val isForAnnotationParameter: Boolean = false,

        /**
         * A set of type parameters currently being visited.
         */
        val visitedTypeParameters: Set<TypeParameter>? = null,

        val defaultType: TypeDefault? = null) {

    // visitedTypeParameters takes no part in equality or the hash code.
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
                other.howThisTypeIsUsed == howThisTypeIsUsed &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        // Null defaultType contributes 0; the same five fields as equals keep the hash consistent
        // with it.
        var result = defaultType?.hashCode() ?: 0
        // The += makes each step 32 * result + h; e.g. a result of 2 with h = 5 becomes 69.
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
