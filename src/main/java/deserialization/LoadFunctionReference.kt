/*
 * Function-reference object that exposes the member loadFunction of MetadataDeserializer as a
 * two-argument function. It takes the deserializer as the receiver and the function proto as the
 * argument.
 */
package deserialization

import deserializer.MetadataDeserializer
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import metadata.ProtoBufFunction

object LoadFunctionReference : FunctionReference(2), (MetadataDeserializer, ProtoBufFunction) -> Any? {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MetadataDeserializer::class.java)

    /**
     * This JVM descriptor string is the signature that reflection reports for this reference.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(
        p1: MetadataDeserializer,
        p2: ProtoBufFunction
    ): Any? {
        // The call goes straight to the receiver, so the result is whatever loadFunction returns.
        return p1.loadFunction(p2)
    }
}
