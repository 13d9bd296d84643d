package image.mapper

import n0.n

/**
 * T must be non-null; V is covariant, so results may widen to supertypes.
 */
interface Mapper2<T : Any, out V> {

    // Maps data to another type of object.
    fun map(data: T, options: n): V
}
