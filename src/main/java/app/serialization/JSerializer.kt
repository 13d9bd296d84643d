/*
 * Plays the same role for AmpJ as CodeSerializer does for AmpCode. The descriptor and both subtype
 * lookups forward to the plugin-generated sealed-class serializer for AmpJ, which is obtained
 * lazily on first use. File-level suppression is what lets the code extend
 * AbstractPolymorphicSerializer and cast to SealedClassSerializer.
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

import model.AmpJ

@OptIn(InternalSerializationApi::class)
object JSerializer : AbstractPolymorphicSerializer<AmpJ>() {

    @Suppress("UNCHECKED_CAST")
    val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION) {
        serializer<AmpJ>() as SealedClassSerializer<AmpJ>
    }

    override val baseClass = AmpJ::class

    override val descriptor: SerialDescriptor
        get() = lazySerializer.value.descriptor

    override fun findPolymorphicSerializerOrNull(
        decoder: CompositeDecoder,
        klassName: String?
    ): DeserializationStrategy<AmpJ>? {
        return lazySerializer.value.findPolymorphicSerializerOrNull(decoder, klassName)
    }

    override fun findPolymorphicSerializerOrNull(
        encoder: Encoder,
        value: AmpJ
    ): SerializationStrategy<AmpJ>? {
        // On encoding, the subtype is chosen from the runtime class of value; null tells the
        // caller it is unregistered.
        return lazySerializer.value.findPolymorphicSerializerOrNull(encoder, value)
    }
}
