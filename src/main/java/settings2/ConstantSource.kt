/*
 * A ValueSource that ignores its input and always resolves to its wrapped descriptor; equality and
 * hashing follow that descriptor.
 */
package settings2

import nl.b_2

class ConstantSource(
    val descriptor: b_2
) : ValueSource() {
    override fun resolve(input: List<*>): b_2 {
        return descriptor
    }

    override fun equals(other: Any?): Boolean {
        if (other is ConstantSource)
            return other.descriptor == descriptor
        else
            return false
    }

    override fun hashCode(): Int {
        return descriptor.hashCode()
    }
}
