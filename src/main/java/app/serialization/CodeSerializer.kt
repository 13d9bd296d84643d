/*
 * Gives AmpCode a polymorphic serializer that hands every call to the sealed-class serializer the
 * serialization plugin generates for AmpCode. The descriptor and both subtype lookups read
 * lazySerializer.value, so that serializer is fetched on first use rather than when the object
 * loads. The file-wide suppression gives access to internal kotlinx.serialization members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.serializer

import model.AmpCode

@OptIn(InternalSerializationApi::class)
object CodeSerializer : AbstractPolymorphicSerializer<AmpCode>() {

    @Suppress("UNCHECKED_CAST")
    val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION) {
        serializer<AmpCode>() as SealedClassSerializer<AmpCode>
    }

    override val baseClass = AmpCode::class

    override val descriptor: SerialDescriptor
        get() = lazySerializer.value.descriptor

    override fun findPolymorphicSerializerOrNull(
        decoder: CompositeDecoder,
        klassName: String?
    ): DeserializationStrategy<AmpCode>? {
        // klassName is the type name read from the input; a null result means no subtype is
        // registered for it.
        return lazySerializer.value.findPolymorphicSerializerOrNull(decoder, klassName)
    }

    override fun findPolymorphicSerializerOrNull(
        encoder: Encoder,
        value: AmpCode
    ): SerializationStrategy<AmpCode>? {
        return lazySerializer.value.findPolymorphicSerializerOrNull(encoder, value)
    }
}
