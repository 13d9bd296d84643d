package app.typeinfo

import types.Type
import types.TypeArgument

/**
 * Pairs a type with an optional type argument; equality and hashing use the type argument when it is set.
 */
class TypeInfo(val type: Type, val typeArgument: TypeArgument?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is TypeInfo) {
            return false
        }
        // When either side has a type argument, only the arguments are compared and the types are
        // ignored, matching hashCode.
        return if (typeArgument == null && other.typeArgument == null) {
            type == other.type
        } else typeArgument == other.typeArgument
    }

    override fun hashCode(): Int {
        return typeArgument?.hashCode() ?: type.hashCode()
    }

    override fun toString(): String {
        return "TypeInfo(" + (typeArgument ?: type) + ')'
    }

}
