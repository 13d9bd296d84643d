/*
 * Predicate that is true when a type's constructor is an ErrorTypeMarker.
 */
package approximation

import kotlin.jvm.internal.Lambda
import markers.ErrorTypeMarker
import types.TypeDescriptor

object ErrorTypeCheck : Lambda<Boolean>(1), (TypeDescriptor) -> Boolean {
    override fun invoke(type: TypeDescriptor): Boolean =
        type.constructor is ErrorTypeMarker
}
