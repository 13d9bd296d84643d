/*
 * Formats a descriptor's name once at construction. Equality, hash and toString all use that text,
 * so different descriptors with the same formatted name compare equal.
 */
package value

import meta.Descriptor
import naming.NameFormatter

class StringValue(d: Descriptor) : Value {
    @JvmField
    val value: String = NameFormatter.format(d)

    override fun equals(other: Any?): Boolean {
        return (this === other) || ((other != null) && (other is StringValue) && (value == other.value))
    }

    override fun getValue() = value

    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
