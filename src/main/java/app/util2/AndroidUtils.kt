/*
 * Pairs an abstract base class, whose open hooks return null or do nothing unless a subclass
 * overrides them, with a companion that gathers unrelated static helpers. The helpers map split
 * APK file names to split names, read an optional Parcelable, pull Application or Context from a
 * Koin scope, and look up polymorphic serializers or throw. One reads a length-prefixed int list
 * from a stream. None of the helpers shares state with another.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.util2

import android.app.Application
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.internal.ads.q51

import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

import app.adapters.j

import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.scope.Scope

import vd.l

abstract class AndroidUtils {

    /**
     * Defaults let subclasses override only the hooks they need.
     */
    open fun primaryName(): String? { return null }
    open fun secondaryName(): String? { return null }
    open fun registerComponents(context: Context, glide: com.bumptech.glide.c, registry: com.bumptech.glide.l) {}
    open fun applyOptions(context: Context, requestManager: com.bumptech.glide.h) {}

    companion object {

        fun getSplitName(splitApk: File): String? {
            // Returns null for any file without the .apk suffix.
            if (!splitApk.name.endsWith(".apk")) {
                j.s("Non-apk found in splits directory.")
                return null
            }
            // The regex removes ".apk" together with an optional "_digits" suffix. For example,
            // "base-master_2.apk" gives "base-master", which gives ""; "base-hdpi.apk" gives
            // "config.hdpi"; "feature-xxhdpi.apk" gives "feature.config.xxhdpi"; and
            // "feature-master.apk" gives "feature.config.master", which gives "feature".
            return splitApk.name
                .replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
                .let { name ->
                    when (name) {
                        // base splits map to the empty name
                        "base-master" -> ""
                        "base-main" -> ""
                        else -> if (name.startsWith("base-")) {
                            // replace changes every "base-" in the name, not only the leading one.
                            name.replace("base-", "config.")
                        } else {
                            name.replace("-", ".config.")
                                .replace(".config.master", "")
                                .replace(".config.main", "")
                        }
                    }
                }
        }

        // A leading non-zero int marks that a value follows.
        fun readParcelableOrNull(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            if (parcel.readInt() != 0) {
                // The creator reads the value's fields that follow the marker; after a zero
                // marker, nothing more is read.
                return creator.createFromParcel(parcel)
            }
            return null
        }

        fun resolveApplication(koin: Scope): Application = try {
            // The type to fetch is inferred from the return type, Application; a missing
            // definition becomes a q51 whose message points to androidContext().
            koin.get()
        } catch (e: NoDefinitionFoundException) {
            throw q51(
                "Can't resolve Application instance. Please use " +
                        "androidContext() function in your KoinApplication configuration.",
                4
            )
        }
        fun resolveContext(koin: Scope): Context = try {
            // Works like resolveApplication, but fetches the Context definition.
            koin.get()
        } catch (e: NoDefinitionFoundException) {
            throw q51(
                "Can't resolve Context instance. Please use " +
                        "androidContext() function in your KoinApplication configuration.",
                4
            )
        }

        // Appends every entry of properties to this.
        fun l.mergeInto(properties: l) {
            // Each key/values pair from properties.b() is passed to R, values first and key
            // second.
            properties.b().forEach { (key, values) ->
                R(values, key)
            }
        }
        /**
         * With isPushy false the value is returned as is. With isPushy true, value must be a gj.j
         * or the cast throws ClassCastException, and only a gj.i whose i is non-null gets rebuilt.
         */
        fun resolveValue(value: Any, isPushy: Boolean): Any {
            if (isPushy) {
                val type = value as gj.j
                if (type is gj.i) {
                    val primitive = type.i
                    if (primitive != null) {
                        return gj.h(vj.b_2.c(primitive.d()).e())
                    }
                }
            }
            return value
        }

        /**
         * Returns the deserializer found for the type name, or throws a subtype-not-registered
         * error that names identQualifier, even when it is null.
         */
        fun <T : Any> AbstractPolymorphicSerializer<T>.requireProvider(
            scopeQualifier: CompositeDecoder,
            identQualifier: String?
        ): DeserializationStrategy<T> = findPolymorphicSerializerOrNull(scopeQualifier, identQualifier)
            ?: throwSubtypeNotRegistered(identQualifier, baseClass)
        fun <T : Any> AbstractPolymorphicSerializer<T>.requireDefinition(
            scopeDefinition: Encoder,
            classQualifier: T
        ): SerializationStrategy<T> {
            // The error names the value's simple class name, or the KClass's string form when
            // simpleName is null, as it is for anonymous classes.
            return findPolymorphicSerializerOrNull(scopeDefinition, classQualifier)
                ?: run {
                    val subClass = classQualifier::class
                    throwSubtypeNotRegistered(subClass.simpleName ?: "$subClass", baseClass)
                }
        }

        @Throws(IOException::class)
        fun readIntList(stream: InputStream): jj.a_2 {
            // DataInputStream reads big-endian ints. The stream must start with a count n followed
            // by n ints. A count of zero or less gives an empty range and an empty list, and a
            // stream that ends early throws EOFException.
            val ins = DataInputStream(stream)
            return jj.a_2(*(1..ins.readInt()).map { ins.readInt() }.toIntArray())
        }

        /** MurmurHash3 scrambling step for one 32-bit block. */
        fun mixK1(i: Int): Int = (i * 0xcc9e2d51.toInt()).rotateLeft(15) * 0x1b873593
    }
}
