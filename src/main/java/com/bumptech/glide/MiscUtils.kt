/*
 * Groups small helpers used across the program: precondition checks, building a character prefix
 * tree from entries of any type, loading built-in declaration metadata from a stream after a
 * version check, converting between Kotlin reflection objects and Java classes, members and types,
 * scanning a protobuf byte array for a string field, drawing a random Int from a range, and
 * copying outgoing request content into a channel. The helpers share no state. The tree builder
 * and the metadata loader each depend on an order of steps, explained where they happen.
 */
@file:JvmName("MiscUtils")

package com.bumptech.glide

import android.text.TextUtils
import androidx.compose.material.c1_2
import bodies.NoBodyContent
import checks.Unreachable
import http.client.ResponseData
import codec.CodedInput
import codec.ExtensionRegistry
import codec.Message
import com.google.android.gms.internal.ads.a3_2
import concurrency.DispatcherMain
import concurrency.ScopeHolder
import app.content2.ByteArrayContent
import app.content2.ChannelContent
import app.content2.OutgoingContent
import app.content2.WriterContent
import descriptor.Module
import descriptor.PropertyDescriptor
import app.adapters.ErrorReporter
import io.ktor.utils.io.j0_2
import io.ktor.utils.io.m
import java.io.IOException
import java.io.InputStream
import java.lang.annotation.Annotation
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.i0_2
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import app.paywall.MultiSuspendLambda
import lookup.ClassIds
import metadata.MetadataContainer
import model.Declaration
import names.QualifiedName
import proto.BuiltInsMessage
import reflection.SharedHelpers
import reflectimpl.KTypeImpl
import reflectimpl.ReflectionLookup
import resolve.DescriptorChecks
import resources.Closeables
import special.SpecialClasses
import storage.StorageManager
import streams.VersionReader
import text.Strings
import tree.CharTreeNode
import builtins.BuiltInsExtensions
import builtins.BuiltInsVersion
import versions.BinaryVersion

@JvmField
var names: Array<String>? = null

fun buildAsciiCharTree(
    list: List<Any?>,
    charAt: (Any?, Int) -> Any?,
    length: (Any?) -> Any?
): CharTreeNode? {

    // Picks the longest entry by comparing the results of length; this stays null on an empty
    // list, which is rejected below.
    var best: Any? = null

    if (list.isNotEmpty()) {
        best = list[0]
        if (list.size > 1) {
            var bestKey = length(best) as Comparable<Any?>
            for (i in 1 until list.size) {
                val item = list[i]
                val key = length(item) as Comparable<Any?>
                if (bestKey.compareTo(key) < 0) {
                    best = item
                    bestKey = key
                }
            }
        }
    }

    if (best == null) {
        ErrorReporter.reportNoSuchElement("Unable to build char tree from an empty list")
        return null
    }

    (length(best) as Number).toInt()

    // Zero-length entries are rejected because buildTree reads the character at index 0 of every
    // entry, and an empty entry has no such character.
    for (item in list) {
        if ((length(item) as Number).toInt() == 0) {
            ErrorReporter.reportIllegalArgument("There should be no empty entries")
            return null
        }
    }

    val nodes = ArrayList<CharTreeNode>()
    buildTree(nodes, list, 0, length, charAt)
    nodes.trimToSize()

    return CharTreeNode('\u0000', emptyList<Any?>(), nodes)
}

/**
 * Groups items by their character at index and adds one node per distinct character. Items exactly
 * index+1 long end at that node; longer items are passed down. Example at index 0 with
 * ["ab","a","b"]: group 'a' holds "ab" and "a", so "a" ends there and "ab" recurses and ends under
 * 'b' at index 1; group 'b' holds "b", which ends at once. Every item must be longer than index,
 * which the callers guarantee.
 */
fun buildTree(
    result: ArrayList<CharTreeNode>,
    items: List<Any?>,
    index: Int,
    length: (Any?) -> Any?,
    charAt: (Any?, Int) -> Any?
) {

    // LinkedHashMap keeps sibling nodes in the order in which each character first appears.
    val map = LinkedHashMap<Char, ArrayList<Any?>>()

    for (item in items) {

        val c = charAt(item, index) as Char

        val groupList = map.getOrPut(c) { ArrayList<Any?>() }
        groupList.add(item)
    }

    for ((c, groupList) in map) {
        val next = index + 1
        val innerNodes = ArrayList<CharTreeNode>()
        val nextLevelList = ArrayList<Any?>()
        for (item in groupList) {
            if ((length(item) as Number).toInt() > next) {
                nextLevelList.add(item)
            }
        }
        // An empty next-level list adds no nodes, which stops the recursion.
        buildTree(innerNodes, nextLevelList, next, length, charAt)
        innerNodes.trimToSize()

        val terminalList = ArrayList<Any?>()
        for (item in groupList) {
            if ((length(item) as Number).toInt() == next) {
                terminalList.add(item)
            }
        }

        result.add(CharTreeNode(c, terminalList, innerNodes))
    }
}

fun checkArgument(message: String?, condition: Boolean) {
    if (!condition) {
        ErrorReporter.reportIllegalArgument(message)
    }
}

/**
 * TextUtils.isEmpty is true for null and "", so a present but empty string fails the argument
 * check after the null check passes.
 */
fun checkNonEmptyString(value: String?, message: String?) {
    checkNotNull(value, message)
    checkArgument(message, !TextUtils.isEmpty(value))
}

fun checkNotNull(value: Any?, message: String?) {
    if (value == null) {
        Unreachable.throwNullPointer(message)
    }
}

/**
 * Null is accepted here; only a non-null value must be non-empty.
 */
fun checkNonEmptyIfPresent(value: String?, message: String?) {
    if (value != null) {
        checkNonEmptyString(value, message)
    }
}

fun checkSizeAndStep(size: Int, step: Int) {
    // Fails if either value is zero or negative. When both are equal, the message quotes a single
    // value.
    if (size <= 0 || step <= 0) {
        val msg = if (size != step) {
            c1_2.n("Both size ", size, " and step ", " must be greater than zero.", step)
        } else {
            androidx.compose.animation.c.n(size, "size ", " must be greater than zero.")
        }
        Unreachable.throwIllegalArgument(msg)
    }
}

/**
 * Reads a version header from the stream, then parses the rest of the same stream as a
 * BuiltInsMessage. The stream is closed on every path, and a version that is not accepted becomes
 * an UnsupportedOperationException after closing.
 */
fun loadBuiltInsData(
    name: QualifiedName,
    storage: StorageManager,
    module: Module,
    stream: InputStream
): MetadataContainer {
    val version: BuiltInsVersion
    val expected: BinaryVersion
    val message: BuiltInsMessage?

    try {
        version = VersionReader.read(stream)
        expected = BuiltInsVersion.INSTANCE
        val actualMinor = version.minor
        val expectedMinor = expected.minor
        val actualMajor = version.major
        val expectedMajor = expected.major

        // A major version of 0 only accepts the exact expected minor version
        val versionMatches = if (actualMajor == 0) {
            expectedMajor == 0 && actualMinor == expectedMinor
        } else {
            actualMajor == expectedMajor && actualMinor <= expectedMinor
        }

        if (versionMatches) {
            val registry = ExtensionRegistry()
            BuiltInsExtensions.registerAll(registry)
            val parser = BuiltInsMessage.PARSER
            val input = CodedInput(stream)

            // Parsing is partial, so the end-of-input and required-field checks below follow it.
            // On failure, the parsed message is stored on the thrown exception.
            val parsed = parser.parsePartialFrom(input, registry) as Message
            try {
                input.checkLastTagWas(0)
            } catch (e: InvalidProtocolBufferException) {
                e.d = parsed
                throw e
            }
            if (!parsed.isInitialized()) {
                val ex2 = UninitializedMessageException()
                val ex = InvalidProtocolBufferException(ex2.message)
                ex.d = parsed
                throw ex
            }
            message = parsed as BuiltInsMessage
        } else {
            message = null
        }
    } catch (t: Throwable) {
        // Any failure closes the stream with the throwable passed along, then rethrows it
        // unchanged.
        Closeables.closeFinally(stream, t)
        throw t
    }
    stream.close()

    if (message == null) {
        throw UnsupportedOperationException(
            "Kotlin built-in definition format version is not supported: expected " + expected + ", actual " + version + ". Please update Kotlin"
        )
    }
    return MetadataContainer(name, storage, module, message, version)
}

fun annotationTypeToKClass(annotation: Annotation): KClass<*> {
    val annotationType = annotation.annotationType()
    return i0_2.a.b(annotationType)
}

fun kClassToJavaClass(kClass: KClass<*>): Class<*> {
    return (kClass as kotlin.jvm.internal.f).a()
}

/**
 * Returns null when ReflectionLookup cannot resolve the property; otherwise reading the lazy value
 * computes the field on first access.
 */
fun getJavaField(property: KProperty<*>): Field? {
    val propertyImpl = ReflectionLookup.propertyImpl(property)
    return if (propertyImpl != null) (propertyImpl.lazyJavaField as Lazy<*>).value as Field? else null
}

/**
 * Returns null when the function cannot be resolved, has no caller, or its member is not a Method,
 * for example a constructor.
 */
fun getJavaMethod(function: KFunction<*>): Method? {
    val callable = ReflectionLookup.callableImpl(function)
    val member: Member? = if (callable != null) {
        val caller = callable.caller()
        caller?.member()
    } else {
        null
    }
    return member as? Method
}

/**
 * Maps a primitive class to its wrapper, for example int to java.lang.Integer and void to
 * java.lang.Void. Classes that are not primitive are returned unchanged.
 */
fun toBoxedClass(kClass: KClass<*>): Class<*> {
    val javaClass = (kClass as kotlin.jvm.internal.f).a()
    if (!javaClass.isPrimitive) return javaClass

    return when (javaClass.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> javaClass
    }
}

/**
 * Maps a wrapper class to its primitive, for example java.lang.Integer to int. Primitives are
 * returned as they are, and every other class gives null.
 */
fun toPrimitiveClass(kClass: KClass<*>): Class<*>? {
    val javaClass = (kClass as kotlin.jvm.internal.f).a()
    if (javaClass.isPrimitive) return javaClass

    return when (javaClass.name) {
        "java.lang.Boolean" -> Boolean::class.javaPrimitiveType
        "java.lang.Character" -> Char::class.javaPrimitiveType
        "java.lang.Byte" -> Byte::class.javaPrimitiveType
        "java.lang.Short" -> Short::class.javaPrimitiveType
        "java.lang.Integer" -> Int::class.javaPrimitiveType
        "java.lang.Float" -> Float::class.javaPrimitiveType
        "java.lang.Long" -> Long::class.javaPrimitiveType
        "java.lang.Double" -> Double::class.javaPrimitiveType
        "java.lang.Void" -> Void.TYPE
        else -> null
    }
}

/**
 * Uses the type's own stored Java-type computation when it produces a value, and otherwise derives
 * the type through SharedHelpers.javaTypeOf.
 */
fun getJavaType(type: KType): Type {
    val computation = (type as KTypeImpl).computeJavaType

    var javaType: Type? = computation?.invoke() as Type?
    if (javaType == null && type is KTypeImpl) {
        val fallbackComputation = type.computeJavaType
        javaType = fallbackComputation?.invoke() as Type?
    }
    if (javaType != null) {
        return javaType
    }
    return SharedHelpers.javaTypeOf(type, false)
}

// Scans a protobuf message for field 2 (length-delimited) and returns it as a UTF-8 string.
@Throws(IOException::class)
fun readStringFromProto(bytes: ByteArray): String? {
    val input = a3_2(bytes, 2)

    loop0@ while (true) {
        val tag: Int
        if (input.c == input.b) {
            input.d = 0
            tag = 0
        } else {
            val readTag = input.a()
            input.d = readTag
            // In the protobuf wire format, a tag is the field number shifted left by 3 plus the
            // wire type, and field number 0 is not valid.
            tag = if ((readTag ushr 3) == 0) {
                throw IOException("Invalid tag: " + input.d)
            } else readTag
        }

        if (tag == 0) break@loop0

        when (tag) {
            // Tag 18 is field 2 with wire type 2, a length-delimited field. The first such field
            // ends the scan, and a zero length gives "".
            18 -> {
                val length = input.a()
                if (length > 0 && length <= input.b - input.c) {
                    val s = String(bytes, input.c, length, StandardCharsets.UTF_8)
                    input.c += length
                    return s
                }
                if (length != 0) {
                    if (length <= 0) {
                        ErrorReporter.reportInvalidProtocol("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                    } else {
                        ErrorReporter.reportInvalidProtocol("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                    }
                    return null
                }
                return ""
            }
        }

        // Other fields are skipped according to their wire type: 0 is a varint, 1 is 8 bytes, 2 is
        // length-delimited, and 5 is 4 bytes.
        val wireType = tag and 7
        when (wireType) {
            0 -> {
                // Skip a varint; near the end of the buffer every byte is bounds-checked
                if (input.b - input.c < 10) {
                    var position = input.c
                    val end = input.b
                    var matched = false
                    for (attempt in 0 until 10) {
                        if (position == end) {
                            ErrorReporter.reportInvalidProtocol("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                            return null
                        }
                        val next = position + 1
                        input.c = next
                        // A byte with its high bit clear is non-negative as a signed byte and ends
                        // the varint. A varint has at most 10 bytes, so more than that is
                        // malformed.
                        if (input.a[position] >= 0) {
                            matched = true
                            break
                        }
                        position = next
                    }
                    if (!matched) {
                        ErrorReporter.reportInvalidProtocol("CodedInputStream encountered a malformed varint.")
                        return null
                    }
                } else {
                    var matched = false
                    for (attempt in 0 until 10) {
                        if (bytes[input.c++] >= 0) {
                            matched = true
                            break
                        }
                    }
                    if (!matched) {
                        ErrorReporter.reportInvalidProtocol("CodedInputStream encountered a malformed varint.")
                        return null
                    }
                }
            }
            1 -> {
                input.b(8)
            }
            2 -> {
                val size = input.a()
                input.b(size)
            }
            5 -> {
                input.b(4)
            }
            else -> {
                ErrorReporter.reportInvalidProtocol(Strings.withPrefix(tag, "Invalid wire type: "))
                return null
            }
        }
    }
    // The input ended without field 2, which gives the same result as an empty field 2.
    return ""
}

fun hasNoGetter(property: PropertyDescriptor): Boolean {
    return property.getter == null
}

/**
 * True only when the declaration is class-like and its class id, as a qualified name, is listed in
 * SpecialClasses.NAMES.
 */
fun isSpecialBuiltinClass(declaration: Declaration): Boolean {
    return DescriptorChecks.isClassLike(declaration) &&
        SpecialClasses.NAMES.contains(ClassIds.classIdOf(declaration)?.asQualifiedName())
}

fun randomIntInRange(range: IntRange): Int {
    if (!range.isEmpty()) {
        val last = range.last
        val first = range.first
        // nextInt excludes its upper bound, so last+1 is needed, and that would overflow at
        // Int.MAX_VALUE. In that case the range is shifted down by one and back up: for
        // 1..Int.MAX_VALUE, nextInt(0, MAX_VALUE)+1 yields 1..MAX_VALUE.
        return if (last < Int.MAX_VALUE) {
            Random.Default.nextInt(first, last + 1)
        } else if (first > Int.MIN_VALUE) {
            Random.Default.nextInt(first - 1, last) + 1
        } else {
            // Here the range covers every Int, so a plain nextInt() fits.
            Random.Default.nextInt()
        }
    }
    // An empty range is passed here with a message; if this call returns, 0 is the result.
    com.google.firebase.messaging.k.w(range, "Cannot get random in empty range: ")
    return 0
}

/**
 * Byte-array and no-body content end by calling target.i() and return the content itself. Channel
 * and writer content are copied into both target and a new output, and a ResponseData pairing the
 * content with that output is returned, so callers get one of two result types.
 */
suspend fun copyBodyToChannel(content: OutgoingContent, target: m): Any? {
    when (content) {
        is ByteArrayContent -> {
            val bytes = content.bytes()
            j0_2.s(target, bytes, bytes.size)
        }
        is ChannelContent -> {
            val output = m(false)
            SharedHelpers.copyToBoth(content.readChannel(), target, output)
            return ResponseData(content, output)
        }
        is WriterContent -> {
            // Writer content is first run as a block in ScopeHolder.instance on the DispatcherMain
            // dispatcher, and the job's channel is then the source of the copy.
            val output = m(false)
            val dispatcher = DispatcherMain.dispatcher
            val block = MultiSuspendLambda(content, null, 13)
            val job = j0_2.u(ScopeHolder.instance, dispatcher, block, 2)
            SharedHelpers.copyToBoth(job.e_3 as m, target, output)
            return ResponseData(content, output)
        }
        is NoBodyContent -> {
            target.i()
            return content
        }
        else -> {
            // Any other OutgoingContent subtype is rejected here.
            Unreachable.throwNoWhenBranchMatched()
            return null
        }
    }

    target.i()
    return content
}
