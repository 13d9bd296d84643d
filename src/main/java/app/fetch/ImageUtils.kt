/*
 * Static helpers used by the fetch code, none of which keep state between calls. One group builds
 * JVM-style signature strings for callable descriptors. Another writes and reads a nullable Bundle
 * to a Parcel behind an int presence flag. A third runs a list of header parsers over one stream
 * or buffer, rewinding between attempts, to find an image type or orientation. The rest convert
 * between the HTTP client's request and response types and Request/Response, pick a Material color
 * scheme, and wrap serializers and value sources.
 */
package app.fetch

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import builtins.BuiltInNames
import builtins.BuiltInTypes
import checks.HeaderChecks
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.common.util.concurrent.TypeMapping
import descriptor.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptor.ConstructorDescriptor
import descriptors.PackageOwner
import encoding.StringEncoder
import http.HttpHeaders
import http.HttpRequest
import http.HttpRequestBuilder
import http.HttpResponse
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.Locale
import mapping.SignatureTypeFactory
import members.MemberFunctionDescriptor
import descriptor.NamedDeclaration
import members.OwnerDescriptor
import members.PackageOwnerImpl
import members.PropertyAccessor
import members.ValueParameterDescriptor
import meta.Descriptor
import meta.SignatureNames
import multimap.MultiValueMap
import names.Identifier
import parsers.HeaderParser
import pools.ByteArrayPool
import resolution.DescriptorChecks
import sequences.StepIterator
import serialization.Serializer
import serializers.MoshiSerializingAdapter
import serializers.NullableWrapperSerializer
import signatures.JvmType
import signatures.MappingMode
import streams.BufferedMarkStream
import suppliers.CachedSource
import suppliers.SerializableCachedSource
import suppliers.ValueSource
import tracking.Tracker
import types.TypeChecks

@Suppress("NestedLambdaShadowedImplicitParameter")
abstract class ImageUtils {

    companion object {
        @JvmStatic
        val Long.toByte: Byte
            get() {
                // The shift accepts only values from 0 to 255. An arithmetic shift keeps the sign
                // bits, so -1 fails, and 256 fails as well. An accepted 200 becomes the byte -56.
                require(this shr 8 == 0L) { "out of range: $this" }
                return toInt().toByte()
            }

        // Bit 1 of flags adds the name, bit 0 adds the return type.
        @JvmStatic
        fun CallableDescriptor.describe(flags: Int): String {
            val includeName = (flags and 2) != 0
            val includeReturnType = (flags and 1) != 0
            val sb = StringBuilder()
            if (includeName)
                sb.append(
                    when (this) {
                        is ConstructorDescriptor -> "<init>"
                        else -> (this as NamedDeclaration).name.asText()
                    }
                )
            // The result has the form name(params)return. The extension receiver comes first, then
            // each value parameter, each mapped to its JVM signature type; a constructor with
            // flags 3 gives "<init>(...)V".
            sb.append("(")
            extensionReceiverParameter?.let { x ->
                sb.append(TypeMapping.mapType(x.type, MappingMode.SIGNATURE, SignatureTypeFactory.INSTANCE) as JvmType)
            }
            valueParameters.forEach { it: ValueParameterDescriptor ->
                sb.append(TypeMapping.mapType(it.type, MappingMode.SIGNATURE, SignatureTypeFactory.INSTANCE) as JvmType)
            }
            sb.append(")")
            if (includeReturnType) {
                if (this is ConstructorDescriptor) {
                    sb.append("V")
                } else {
                    val returnType = this.returnType

                    // Only a non-nullable Unit return on something other than a property accessor
                    // becomes V. Unit? and accessors go through TypeMapping like any other type.
                    if (BuiltInTypes.isConstructedFrom(returnType, BuiltInNames.UNIT) && !TypeChecks.isNullable(returnType) && this !is PropertyAccessor)
                        sb.append("V")
                    else
                        sb.append(TypeMapping.mapType(this.returnType, MappingMode.SIGNATURE, SignatureTypeFactory.INSTANCE) as JvmType)
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun signatureOf(member: CallableMemberDescriptor): String? {
            // Returns null for local members, for owners that are not OwnerDescriptor or have
            // special names, and for originals that are not MemberFunctionDescriptor. Otherwise it
            // qualifies the owner with the name and return type, since flags 3 sets both bits.
            if (!DescriptorChecks.isLocal(member)) {
                val owner = member.containingDeclaration as? OwnerDescriptor
                if (owner != null && !owner.name.isSpecial) {
                    val original = member.original as? MemberFunctionDescriptor
                    if (original != null) {
                        return SignatureNames.qualify(owner, original.describe(3))
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun readBundle(parcel: Parcel): Bundle? {
            val creator = Bundle.CREATOR
            // Mirrors writeBundle: an int of 0 means null, and any other int means a Bundle
            // follows. Both sides must keep this order.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun writeBundle(flags: Int, bundle: Bundle?, parcel: Parcel) {
            if (bundle == null) {
                parcel.writeInt(0)
                return
            }
            // The presence flag 1 must precede the Bundle data so that readBundle reads them back
            // in the same order.
            parcel.writeInt(1)
            bundle.writeToParcel(parcel, flags)
        }

        @JvmStatic
        fun MultiValueMap.forEachEntry(action: (String, List<String>) -> Unit) {
            // Calls the action once per key with all of that key's values.
            for (entry in entries()) {
                action(entry.key, entry.value)
            }
        }

        @JvmStatic
        fun readAll(list: List<*>, stream: InputStream?, pool: ByteArrayPool): Int {
            if (stream == null) {
                // Returns -1 both for a null stream and when no parser finds an orientation.
                return -1
            }
            var input: InputStream = stream
            if (!input.markSupported()) {
                // Streams without mark support are wrapped so that each parser can be rewound to
                // the same start.
                input = BufferedMarkStream(input, pool)
            }
            // The mark stays valid for 5 * 1024 * 1024 = 5,242,880 bytes of read-ahead.
            val limit = 1024 * 1024 * 5
            input.mark(limit)
            var ret: Int
            // Parsers are tried in list order, and the first result other than -1 wins. Each
            // element is cast to HeaderParser.
            for (i in 0 until list.size) {
                val x = list[i] as HeaderParser
                try {
                    ret = x.getOrientation(input, pool)
                    if (ret != -1) return ret
                } finally {
                    // The reset runs even when a parser throws, so the next parser, or the caller,
                    // sees the stream from the marked start.
                    input.reset()
                }
            }
            return -1
        }

        @JvmStatic
        fun readStreamType(list: List<*>, stream: InputStream?, pool: ByteArrayPool): ImageType {
            if (stream == null) {
                return ImageType.UNKNOWN
            }
            var input: InputStream = stream
            if (!input.markSupported()) {
                input = BufferedMarkStream(input, pool)
            }
            val limit = 1024 * 1024 * 5
            input.mark(limit)
            var type: ImageType
            // Same loop as readAll, except the sentinel is ImageType.UNKNOWN, compared by
            // identity.
            for (i in 0 until list.size) {
                val x = list[i] as HeaderParser
                try {
                    type = x.getType(input)
                    if (type !== ImageType.UNKNOWN) return type
                } finally {
                    input.reset()
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        fun readType(list: List<*>, buffer: ByteBuffer?): ImageType {
            if (buffer == null) {
                return ImageType.UNKNOWN
            }
            for (i in 0 until list.size) {
                val x = list[i] as HeaderParser
                val type = try {
                    x.getType(buffer)
                } finally {
                    // The position is set to 0 after every parser, even on an exception. Each
                    // parser therefore reads from the start of the buffer, whatever position the
                    // buffer had on entry.
                    buffer.position(0)
                }
                if (type !== ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        fun toResponse(response: HttpResponse): Response {
            val code = response.code
            val timestamp = response.sentRequestAtMillis
            val timestamp1 = response.receivedResponseAtMillis
            // Names are lowercased with Locale.ROOT so the result does not depend on the device
            // locale. Pairs "Content-Type: a" and "content-type: b" merge into "content-type" with
            // values [a, b] in order.
            val headers = response.headers.groupBy({ it.first.lowercase(Locale.ROOT) }, { it.second })
            // The body is null when the response has none.
            val body = response.body?.source()?.let { Body(it) }

            return Response(
                code,
                timestamp,
                timestamp1,
                HeaderMap(headers.toMap()),
                body,
                response
            )
        }

        @JvmStatic
        suspend fun toHttpRequest(request: Request): HttpRequest {
            val builder = HttpRequestBuilder()
            builder.url(request.url)
            // The method is always set with a null body, so no request body is attached.
            builder.method(request.method, null)
            val namesAndValues = ArrayList<String>(20)
            for ((key, values) in request.headers.data) {
                for (value in values) {
                    // Each name is checked once per value, so a name with an empty value list is
                    // neither checked nor added. Values are trimmed but names are not, and the
                    // array alternates name, value.
                    HeaderChecks.checkName(key)
                    namesAndValues.add(key)
                    namesAndValues.add(value.trim())
                }
            }
            builder.headers = HttpHeaders(namesAndValues.toTypedArray()).toBuilder()
            return HttpRequest(builder)
        }

        @JvmStatic
        @Composable
        fun OssLicensesTheme(
            darkTheme: Boolean = isSystemInDarkTheme(),
            dynamicColor: Boolean = true,
            content: @Composable () -> Unit
        ) {
            val colorScheme = when {
                // Dynamic color needs Android 12 (API S). On older devices, or when dynamicColor
                // is false, the static dark or light scheme is used.
                dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    val context = LocalContext.current
                    if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(
                        context
                    )
                }

                darkTheme -> darkColorScheme()
                else -> lightColorScheme()
            }

            MaterialTheme(
                colorScheme = colorScheme,
                content = content
            )
        }

        @JvmStatic
        fun Descriptor.createTypeAdapter(b: Serializer): MoshiSerializingAdapter {
            return MoshiSerializingAdapter(this, b)
        }

        @JvmStatic
        fun Serializer.toNullable(): Serializer {
            // A serializer that is already nullable is returned as is, so it is never wrapped
            // twice.
            if (descriptor.isNullable()) {
                return this
            }
            return NullableWrapperSerializer(this)
        }

        @JvmStatic
        fun createSerializerHolder(block: Function2<Any?, Any?, Any?>): StepIterator {
            return StepIterator().also {
                it.nextStep = StringEncoder.createContinuation(it, it, block)
            }
        }

        // Wraps the source in a caching one unless it already caches.
        @JvmStatic
        fun cached(source: ValueSource): ValueSource {
            // A SerializableCachedSource is returned unchanged. Other Serializable sources get the
            // serializable wrapper, so the result stays Serializable, and everything else gets a
            // plain CachedSource.
            if (source !is CachedSource) {
                if (source is SerializableCachedSource) {
                    return source
                }
                if (source is Serializable) {
                    return SerializableCachedSource(source)
                }
                return CachedSource(source)
            }
            return source
        }

        @JvmStatic
        fun recordLookup(tracker: Tracker, position: Int, owner: PackageOwner, name: Identifier) {
            // A zero position is rejected with NullPointerException before either name is read.
            if (position == 0) {
                throw NullPointerException()
            }
            (owner as PackageOwnerImpl).packageName.asText()
            name.asText()
        }
    }

    abstract fun longValue(): Long
}
