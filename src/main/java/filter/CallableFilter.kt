/*
 * A predicate on a type's classifier, chosen by kind. Kind 0 accepts only type parameters declared
 * by a class. Any other kind accepts any class or type parameter. A null classifier is always
 * rejected.
 */
package filter

import classes.ClassDescriptor
import descriptor.TypeParameterDescriptor
import types.ConcreteTypeDescriptor

class CallableFilter(private val kind: Int) : (ConcreteTypeDescriptor) -> Boolean {

    override fun invoke(type: ConcreteTypeDescriptor) = when (kind) {
        0 -> type.typeOwner().classifier().let { it != null && it is TypeParameterDescriptor && it.containingDeclaration is ClassDescriptor }
        else -> type.typeOwner().classifier().let { it != null && (it is ClassDescriptor || it is TypeParameterDescriptor) }
    }

    companion object {
        val callableTypes = CallableFilter(0)
        val tilesOrChannels = CallableFilter(1)
    }
}
