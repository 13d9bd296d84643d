/*
 * Deferred computation of a type: invoking it casts the context components to BillingDispatcher,
 * then asks for the type of the type parameter with copied attributes whose default type comes
 * from the declaration provider and raw flag from the type info.
 */
package app.core.util

import context.ContextHolder
import descriptors.TypeParameter
import billing.BillingDispatcher
import source.TypeInfo
import types.DeclarationProvider

class LazyTypeAttributes(
        val context: ContextHolder,
        val typeParameterOwner: TypeParameter,
        val attributes: JavaTypeAttributes,
        val declarationProvider: DeclarationProvider,
        val typeInfo: TypeInfo) : Function0<Any?> {

    override fun invoke(): Any? {
        return (context.components as BillingDispatcher).typeOf(typeParameterOwner, attributes.copy(
            defaultType = declarationProvider.getClassDescriptor()?.defaultType).copy(isRaw = typeInfo.isRaw()))
    }
}
