/*
 * Provides one class whose instances fill quite different roles: deserializing annotation and
 * constant protos into descriptors, resolving string and qualified-name tables, erasing type
 * parameter bounds, building billing log payloads, caching API availability, assembling billing
 * flow params, and supplying pack and scheduler objects. Each constructor sets `kind` and puts
 * role-specific objects into the untyped slots `primary` and `secondary`. Every method casts those
 * slots to the types its own constructor stored, so a method called on an instance built for
 * another role fails with a ClassCastException. Several roles call into each other, such as the
 * annotation loader delegating to a nested module-holding instance.
 */
package billing

import adapters.ProviderAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import androidx.collection.ArrayMap
import annotations.AnnotationDescriptorImpl
import annotations.IndexedLambda
import api.ApiSettings
import appcontext.ContextModule
import assets.AssetNode
import availability.ApiAvailability
import availability.SharedHandler
import backends.BackendConfig
import billingflow.FlowParamsSource
import billingflow.ProductDetailsParams
import builtins.BuiltInNames
import builtins.BuiltIns
import caching.CacheOwner
import callbacks.IndexedCallback
import checks.StateChecks
import com.google.android.gms.internal.play_billing.c3_2
import com.google.android.gms.internal.play_billing.f3_2
import com.google.android.gms.internal.play_billing.g3_2
import com.google.android.gms.internal.play_billing.k3_2
import com.google.android.gms.internal.play_billing.m3_2
import com.google.android.gms.internal.play_billing.n1_2
import com.google.android.gms.internal.play_billing.n3
import com.google.android.gms.internal.play_billing.o3_2
import com.google.android.gms.internal.play_billing.p1_2
import com.google.android.gms.internal.play_billing.r3_2
import com.google.android.gms.internal.play_billing.s3
import com.google.android.gms.internal.play_billing.w2
import com.google.android.gms.internal.play_billing.x2_2
import com.google.android.gms.internal.play_billing.z2_2
import com.google.android.gms.tasks.Task
import common.ApiClient
import common.ArgChecks
import constants.AnnotationValue
import constants.ArrayValue
import constants.ByteValue
import constants.CharValue
import constants.ClassValue
import constants.ConstantValue
import constants.EnumValue
import constants.ErrorValue
import constants.IntValue
import constants.LongValue
import constants.PrimitiveValue
import constants.ShortValue
import constants.StringValue
import constants.TypedArrayValue
import constants.UnsignedValue
import descriptorutil.DescriptorUtils
import descriptors.ClassDescriptor
import descriptors.DescriptorLookup
import descriptors.ModuleDescriptor
import descriptors.SourceElement
import descriptors.SourceElements
import descriptors.StringWrapping
import descriptors.TypeParameterDescriptor
import descriptors.ValueParameterDescriptor
import encoding.PayloadEncoding
import enhancement.FunctionEnhancement
import enhancement.FunctionEnhancementBuilder
import enhancement.TypeEnhancement
import erasure.ErasureTypeAttributes
import errortypes.ErrorType
import errortypes.ErrorUtils
import factories.IndexedFactory
import failures.Failures
import finder.ClassFinder
import futures.DirectExecutor
import futures.ExtensionLookup
import futures.TaskFuture
import holders.IndexedHolder
import impl.ClassConstructorDescriptorImpl
import impl.NamedDescriptorImpl
import impl.VariableDescriptorImpl
import inject.Factory
import jvm.DeserializedResolver
import jvm.DescriptorTransform
import keyed.KeyedSource
import lambdas.DeferredLambda
import licenses.LicenseResources
import licenses.LicensesClient
import licenses.PackageNameCall
import logging.EventTransport
import lookup.ClassFinders
import messages.ProtoMessage
import names.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import packs.PackConfig
import packs.PackController
import packs.PackEntry
import packs.PackRegistry
import packs.PackSession
import packs.PackStore
import packs.PackTask
import proto.AnnotationProto
import proto.ArgumentProto
import proto.ArgumentValueProto
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.QualifiedNameKind
import proto.QualifiedNameProto
import proto.QualifiedNameTableProto
import proto.StringTableProto
import proto.TypeParameterProto
import proto.TypeProto
import proto.ValueParameterProto
import proto.ValueType
import provision.CachedProvider
import provision.InstanceProvider
import provision.ProviderModule
import reflection.ClassRef
import registry.DecoderEntry
import resolve.NameResolver
import resolve.ProtoFlags
import rpc.MessengerCompat
import rpc.RpcClient
import rpc.RpcExecutors
import runtime.ReflectClasses
import scheduling.Scheduler
import scheduling.SchedulerConfig
import scheduling.SchedulerStore
import serialization.SerializerExtensions
import stdlib.ArgumentFailures
import storage.MemoizedFunction
import storage.StorageManager
import tasking.PendingTask
import tasking.TaskContinuation
import tasking.ValueHolder
import transport.TransportHub
import types.ErasureRequest
import types.FlexibleType
import types.FlexibleTypes
import types.KotlinType
import types.SimpleType
import types.StarProjection
import types.TypeArguments
import types.TypeProjection
import types.TypeReplacement
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import types.UnwrappedType
import dependency.InstanceSource
import versions.MetadataVersions
import workers.WorkSource
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Only the interface methods that match the constructor used will work on a given instance. For
 * example, the string-table methods need the (StringTableProto, QualifiedNameTableProto)
 * constructor, and the annotation loaders need the (module, notFoundClasses, extensions)
 * constructor.
 */
class BillingDispatcher : AnnotationLoader, Factory, FlowParamsSource, ClassDataLookup, TaskContinuation,
    NameResolver, InstanceProvider, PackTask {

    /**
     * Set once by every constructor. Only provide(), toString() and the (value, kind) and (kind)
     * constructors branch on it; all other methods ignore it and rely only on what the slots hold.
     */
    @JvmField
    val kind: Int

    /**
     * First role-specific slot, for example a StringTableProto, a SparseIntArray cache, the client
     * info `g3_2` for logging, or a field list for toString. The logging methods that take a code
     * overwrite it.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-specific slot, for example the EventTransport for logging, the ApiAvailability
     * checker, the nested annotation deserializer, or the object whose fields toString lists.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Wraps the binder according to its interface descriptor, so exactly one slot ends up
     * non-null: a Messenger in primary or a MessengerCompat in secondary. Any other descriptor is
     * logged and reported, and the constructor then throws instead of leaving both slots empty.
     */
    constructor(binder: IBinder) {
        kind = 18
        val interfaceDescriptor = binder.interfaceDescriptor
        if (interfaceDescriptor == "android.os.IMessenger") {
            primary = Messenger(binder)
            secondary = null
        } else {
            if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat") {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                Failures.remoteFailure()
                throw NullPointerException()
            }
            secondary = MessengerCompat(binder)
            primary = null
        }
    }

    companion object {
        /**
         * Process-wide instance created by getInstance on its first call and returned on every
         * later call.
         */
        @JvmField
        var instance: BillingDispatcher? = null

        @JvmStatic
        fun getInstance(context: Context): BillingDispatcher? {
            if (instance == null) {
                val created = BillingDispatcher(context)
                instance = created
                // Works only because the Context constructor stored `context.applicationContext`
                // in secondary.
                val appContext = created.secondary as Context
                val settings = ApiSettings.DEFAULT
                val api = LicensesClient.API
                created.primary = LicensesClient(appContext, api, null, settings)
            }
            return instance
        }

        @JvmStatic
        fun loadResources(context: Context, packageName: String): LicenseResources {
            return try {
                val resourcesForApplication = context.packageManager.getResourcesForApplication(packageName)
                LicenseResources(resourcesForApplication, packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                val length = packageName.length
                // The builder is presized to the package name plus the fixed text around it.
                Log.w(
                    "OssLicenses",
                    StringBuilder(length + 52).append("Unable to get resources for ").append(packageName)
                        .append(", using local resources.").toString()
                )
                LicenseResources(context.resources, context.packageName)
            }
        }

        @JvmStatic
        fun argumentsOf(list: List<*>): TypeArguments {
            if (list.isEmpty()) {
                return TypeArguments.EMPTY
            }
            return TypeArguments(list)
        }
    }

    /**
     * Turns one serialized argument into a constant chosen by `value.type`. For the integer kinds,
     * the IS_UNSIGNED flag selects UnsignedValue over the signed class. `intValue` is a Long, so
     * BYTE and SHORT keep only the low bits. For example, 300 read as BYTE gives 44, and 255 with
     * the unsigned flag is stored as byte -1 inside UnsignedValue.
     */
    fun resolveValue(
        expectedType: KotlinType,
        value: ArgumentValueProto,
        nameResolver: NameResolver
    ): ConstantValue<*> {
        val isUnsigned = ProtoFlags.IS_UNSIGNED.get(value.flags)

        return when (value.type) {
            ValueType.BYTE -> {
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) UnsignedValue(byteValue) else ByteValue(byteValue)
            }

            ValueType.CHAR ->
                CharValue(value.intValue.toInt().toChar())

            ValueType.SHORT -> {
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) UnsignedValue(shortValue) else ShortValue(shortValue)
            }

            ValueType.INT -> {
                val intValue = value.intValue.toInt()
                if (isUnsigned) UnsignedValue(intValue) else IntValue(intValue)
            }

            ValueType.LONG ->
                if (isUnsigned) {
                    UnsignedValue(value.intValue)
                } else {
                    LongValue(value.intValue)
                }

            ValueType.FLOAT ->
                PrimitiveValue(value.floatValue)

            ValueType.DOUBLE ->
                PrimitiveValue(value.doubleValue)

            // Any non-zero stored number counts as true, so both 1 and 2 give true.
            ValueType.BOOLEAN ->
                PrimitiveValue(value.intValue != 0L)

            // The proto stores only an index, and the text is looked up through nameResolver.
            ValueType.STRING ->
                StringValue(nameResolver.getString(value.stringValue))

            // The class id is read from the proto through nameResolver, and the array dimension
            // count is passed along unchanged.
            ValueType.CLASS ->
                ClassValue(
                    n1_2.g(nameResolver, value.classId),
                    value.arrayDimensionCount
                )

            ValueType.ENUM -> EnumValue(
                n1_2.g(nameResolver, value.classId),
                Name.identifier(nameResolver.getString(value.enumValueId))
            )

            ValueType.ANNOTATION -> AnnotationValue(
                deserializeAnnotation(value.annotation, nameResolver)
            )

            // Each element is resolved recursively with the module's `Any` type as its expected
            // type, while `expectedType` is attached to the array as a whole. This needs primary
            // to be a ModuleDescriptor, as in the kind-1 instance.
            ValueType.ARRAY -> TypedArrayValue(
                (value.arrayElements as List<ArgumentValueProto>).map {
                    resolveValue((primary as ModuleDescriptor).builtIns.anyType, it, nameResolver)
                }, expectedType
            )

            else -> error(
                "Unsupported annotation argument type: ${value.type} (expected $expectedType)"
            )
        }
    }

    /**
     * Erases the first upper bound into a set of substituted types. A class bound keeps each type
     * argument only when it exists, its parameter is not in the visited set, and the substitution
     * maps its type; every other argument becomes a star projection. For example, List<T> with no
     * mapping for T becomes List<*>. Flexible bounds get this on both ends. A type-parameter bound
     * either yields the default type or recurses into that parameter's own bounds. The method
     * returns null when the unwrapped bound is neither flexible nor simple.
     */
    fun substituteUpperBounds(
        substitutor: TypeSubstitutor,
        upperBounds: List<*>,
        attributes: ErasureTypeAttributes
    ): Set<Any?>? {
        val substitution = substitutor.substitution
        return buildSet<Any?> {
            val iterator = upperBounds.iterator()
            // Only the first upper bound is looked at.
            if (iterator.hasNext()) {
                val upperBound = iterator.next() as KotlinType
                val classifier = upperBound.constructor.declarationDescriptor
                if (classifier is ClassDescriptor) {
                    val visited = attributes.visitedTypeParameters
                    val unwrapped = upperBound.unwrap()
                    val replaced: UnwrappedType
                    if (unwrapped is FlexibleType) {
                        var lower = unwrapped.lowerBound
                        // A constructor without parameters, or without a declaration, has no
                        // arguments to replace, so the lower bound is kept as is.
                        if (lower.constructor.parameters.isNotEmpty() && lower.constructor.declarationDescriptor != null) {
                            val arguments = (lower.constructor.parameters as List<TypeParameterDescriptor>).map { parameter ->
                                var projection = upperBound.arguments.getOrNull(parameter.index) as TypeProjection?
                                val isVisited = visited != null && visited.contains(parameter)
                                // Arguments that cannot be substituted become star projections.
                                if (projection == null || isVisited || substitution.get(projection.type) == null) {
                                    projection = StarProjection(parameter)
                                }
                                projection
                            }
                            lower = TypeReplacement.replaceArguments(lower, arguments)
                        }
                        var upper = unwrapped.upperBound
                        // Same replacement as for the lower bound, applied to the upper end. Both
                        // ends read their arguments from the original bound `upperBound`.
                        if (upper.constructor.parameters.isNotEmpty() && upper.constructor.declarationDescriptor != null) {
                            val arguments = (upper.constructor.parameters as List<TypeParameterDescriptor>).map { parameter ->
                                var projection = upperBound.arguments.getOrNull(parameter.index) as TypeProjection?
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection == null || isVisited || substitution.get(projection.type) == null) {
                                    projection = StarProjection(parameter)
                                }
                                projection
                            }
                            upper = TypeReplacement.replaceArguments(upper, arguments)
                        }
                        // Recombines the two rewritten ends, so the result stays flexible.
                        replaced = FlexibleTypes.create(lower, upper)
                    } else {
                        if (unwrapped !is SimpleType) {
                            Failures.unexpectedType()
                            return null
                        }
                        // A simple type with no parameters or no declaration passes through
                        // untouched.
                        if (unwrapped.constructor.parameters.isNotEmpty() && unwrapped.constructor.declarationDescriptor != null) {
                            val arguments = (unwrapped.constructor.parameters as List<TypeParameterDescriptor>).map { parameter ->
                                var projection = upperBound.arguments.getOrNull(parameter.index) as TypeProjection?
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection == null || isVisited || substitution.get(projection.type) == null) {
                                    projection = StarProjection(parameter)
                                }
                                projection
                            }
                            replaced = TypeReplacement.replaceArguments(unwrapped, arguments)
                        } else {
                            replaced = unwrapped
                        }
                    }
                    // The enhancement of the unwrapped original is carried over onto the rewritten
                    // type before it is substituted.
                    add(substitutor.safeSubstitute(3, TypeReplacement.inheritEnhancement(replaced, unwrapped)))
                } else if (classifier is TypeParameterDescriptor) {
                    val visited = attributes.visitedTypeParameters
                    // A parameter already in the attributes' visited set is not expanded further;
                    // it contributes the default type from getDefaultType instead.
                    if (visited != null && visited.contains(classifier)) {
                        add(getDefaultType(attributes))
                    } else {
                        val bounds = classifier.upperBounds
                        addAll(substituteUpperBounds(substitutor, bounds, attributes) as Collection<Any?>)
                    }
                }
            }
        }
    }

    /**
     * Walks the qualified-name table from `index` through each entry's parent until the parent is
     * -1, putting each short name at the front so both lists end up outermost first. For example,
     * Inner (parent Outer), Outer (parent a package "kotlin") gives packages [kotlin], classes
     * [Outer, Inner], and local false. Needs the kind-20 instance: strings in primary, qualified
     * names in secondary.
     */
    fun traverseIds(index: Int): Triple<LinkedList<String>, LinkedList<String>, Boolean> {
        val packageNames = LinkedList<String>()
        val classNames = LinkedList<String>()
        var isLocal = false
        var current = index

        while (current != -1) {
            val proto = (secondary as QualifiedNameTableProto).qualifiedNames[current] as QualifiedNameProto
            val strings = primary as StringTableProto
            val shortName = strings.strings[proto.shortName] as String
            // The when has no else branch, so an entry of any other kind adds no name, but the
            // walk still moves on to its parent.
            when (proto.kind) {
                QualifiedNameKind.CLASS -> {
                    classNames.addFirst(shortName)
                }

                QualifiedNameKind.PACKAGE -> {
                    packageNames.addFirst(shortName)
                }

                // A local segment is also recorded as a class name, so getQualifiedClassName still
                // prints it.
                QualifiedNameKind.LOCAL -> {
                    classNames.addFirst(shortName)
                    isLocal = true
                }
            }
            current = proto.parentQualifiedName
        }
        return Triple(packageNames, classNames, isLocal)
    }

    /**
     * Caches availability results per minimum APK version. On a miss, a cached newer version whose
     * result is 0 settles the answer as 0 without a fresh check. For example, with the cache {20:
     * 0}, a request for 15 returns 0, while a request for 25 calls `checkAvailability`. Every
     * computed result is stored under the requested version.
     */
    fun getClientAvailability(context: Context, client: ApiClient): Int {
        ArgChecks.checkNotNull(context)
        ArgChecks.checkNotNull(client)
        val minApkVersion = client.minApkVersion
        val cache = primary as SparseIntArray
        // This quick lookup and the computation below take the lock separately, so two threads
        // that miss at the same time may both compute and store a result.
        val cached = synchronized(cache) {
            cache.get(minApkVersion, -1)
        }
        if (cached != -1) {
            return cached
        }
        val lockedCache = primary as SparseIntArray
        synchronized(lockedCache) {
            var result = 0
            var position = 0
            while (true) {
                // Reaching the end of the keys means no newer available version is cached, which
                // is marked with -1 so the checker is asked.
                if (position >= lockedCache.size()) {
                    result = -1
                    break
                }
                val keyAt = lockedCache.keyAt(position)
                // A newer version that is already available means this one is too.
                if (keyAt > minApkVersion && lockedCache.get(keyAt) == 0) {
                    break
                }
                position++
            }
            if (result == -1) {
                result = (secondary as ApiAvailability).checkAvailability(context, minApkVersion)
            }
            lockedCache.put(minApkVersion, result)
            return result
        }
    }

    /**
     * Logs with whatever client info primary holds now. Any failure, including a wrong slot type,
     * is logged under "BillingLogger" and swallowed.
     */
    fun logWithCurrentContext(event: x2_2) {
        try {
            logEvent(event, primary as g3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The client info rebuilt from primary with `code` is written back into primary, so every
     * later log call on this instance carries it. The copy with `durationMs` added stays local to
     * this call. A duration of 0 skips that second rebuild.
     */
    fun logWithCode(event: x2_2, code: Int, durationMs: Long) {
        try {
            val builder: p1_2 = (primary as g3_2).g() as f3_2
            builder.b()
            g3_2.q(builder.e as g3_2, code)
            var context = builder.a() as g3_2
            primary = context
            if (durationMs != 0L) {
                val durationBuilder: p1_2 = context.g() as f3_2
                durationBuilder.b()
                g3_2.s(durationBuilder.e as g3_2, durationMs)
                context = durationBuilder.a() as g3_2
            }
            logEvent(event, context)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Asks the LicensesClient that getInstance stored in primary, and blocks for at most 2
     * seconds. On interruption, task failure or timeout, it logs a warning and returns the given
     * packageName, so callers always get a name.
     */
    fun getLicensesPackageName(packageName: String): String {
        try {
            val client = primary as LicensesClient
            val task: PendingTask = client.doRead(0, PackageNameCall(client, packageName))
            val future = TaskFuture()
            future.task = task
            // The future is bound to the task and to a completion listener on the direct executor,
            // and get below waits on that future.
            task.addCompleteListener(DirectExecutor.INSTANCE, IndexedCallback(future, 11))
            return future.get(2L, TimeUnit.SECONDS) as String
        } catch (e: InterruptedException) {
            Log.w("OssLicenses", "Failed to get package name from OssLicensesClient", e)
            return packageName
        } catch (e: ExecutionException) {
            Log.w("OssLicenses", "Failed to get package name from OssLicensesClient", e)
            return packageName
        } catch (e: TimeoutException) {
            Log.w("OssLicenses", "Failed to get package name from OssLicensesClient", e)
            return packageName
        }
    }

    /**
     * First rebuilds the event from `event.p()` and `flag`. If that throws, nothing is logged. The
     * duration only goes into a local copy of the client info; primary is never replaced here.
     */
    fun logWithConnectionFlag(event: x2_2, durationMs: Long, flag: Boolean) {
        val updated = try {
            val eventBuilder: p1_2 = event.g() as w2
            val statusBuilder: p1_2 = event.p().g() as k3_2
            statusBuilder.b()
            m3_2.o(statusBuilder.e as m3_2, flag)
            eventBuilder.b()
            x2_2.s(eventBuilder.e as x2_2, statusBuilder.a() as m3_2)
            eventBuilder.a() as x2_2
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
            return
        }
        var context = primary as g3_2
        try {
            if (durationMs != 0L) {
                val durationBuilder: p1_2 = context.g() as f3_2
                durationBuilder.b()
                g3_2.s(durationBuilder.e as g3_2, durationMs)
                context = durationBuilder.a() as g3_2
            }
            logEvent(updated, context)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Combines logWithCode and logWithConnectionFlag. The code is written into primary before the
     * event is rebuilt, so if the rebuild throws, primary keeps the new code even though this
     * event is dropped.
     */
    fun logWithCodeAndConnectionFlag(event: x2_2, code: Int, durationMs: Long, flag: Boolean) {
        val updated = try {
            val contextBuilder: p1_2 = (primary as g3_2).g() as f3_2
            contextBuilder.b()
            g3_2.q(contextBuilder.e as g3_2, code)
            primary = contextBuilder.a() as g3_2
            val eventBuilder: p1_2 = event.g() as w2
            val statusBuilder: p1_2 = event.p().g() as k3_2
            statusBuilder.b()
            m3_2.o(statusBuilder.e as m3_2, flag)
            eventBuilder.b()
            x2_2.s(eventBuilder.e as x2_2, statusBuilder.a() as m3_2)
            eventBuilder.a() as x2_2
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
            return
        }
        var context = primary as g3_2
        try {
            if (durationMs != 0L) {
                val durationBuilder: p1_2 = context.g() as f3_2
                durationBuilder.b()
                g3_2.s(durationBuilder.e as g3_2, durationMs)
                context = durationBuilder.a() as g3_2
            }
            logEvent(updated, context)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Wraps `details` together with the current client info from primary and sends the payload
     * through the EventTransport in secondary. All builder and transport errors are swallowed.
     */
    fun logDetails(details: c3_2) {
        try {
            val builder: n3 = o3_2.u()
            builder.c(primary as g3_2)
            builder.b()
            o3_2.q(builder.e as o3_2, details)
            val payload = builder.a() as o3_2
            (secondary as EventTransport).send(payload)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same payload flow as logDetails, but `record` goes in through a different setter.
     */
    fun logRecord(record: r3_2) {
        try {
            val transport = secondary as EventTransport
            val builder: n3 = o3_2.u()
            builder.c(primary as g3_2)
            builder.b()
            o3_2.s(builder.e as o3_2, record)
            transport.send(builder.a() as o3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * A null status is silently ignored; otherwise it follows the same flow as logDetails.
     */
    fun logStatus(status: s3?) {
        if (status == null) {
            return
        }
        try {
            val builder: n3 = o3_2.u()
            builder.c(primary as g3_2)
            builder.b()
            o3_2.t(builder.e as o3_2, status)
            (secondary as EventTransport).send(builder.a() as o3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Takes the client info as a parameter, so callers can pass a per-call copy that carries a
     * duration without changing primary. A null event is ignored.
     */
    fun logEvent(event: x2_2?, clientInfo: g3_2) {
        if (event == null) {
            return
        }
        try {
            val builder: n3 = o3_2.u()
            builder.c(clientInfo)
            builder.b()
            o3_2.o(builder.e as o3_2, event)
            val payload = builder.a() as o3_2
            (secondary as EventTransport).send(payload)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Like logEvent but for a summary; there is no null check, so a null summary would only fail
     * inside the try and be swallowed.
     */
    fun logSummary(summary: z2_2, clientInfo: g3_2) {
        try {
            val builder: n3 = o3_2.u()
            builder.c(clientInfo)
            builder.b()
            o3_2.p(builder.e as o3_2, summary)
            (secondary as EventTransport).send(builder.a() as o3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.t.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Dispatches on kind. 24 builds a PackStore, 25 picks the newest pack entries, 26 builds a
     * PackController, and every other kind builds a PackSession. Each call creates new objects and
     * does not reuse earlier ones.
     */
    override fun provide(): Any {
        when (kind) {
            24 -> {
                val context = ((primary as ValueHolder).value as ContextModule).context
                val config = (secondary as CachedProvider).provide()
                return PackStore(context, config as PackConfig)
            }

            25 -> {
                val registry = primary as PackRegistry
                val names = secondary as List<*>
                val latest = HashMap<String, PackEntry>()
                // Keeps the highest version of each requested pack.
                for (entry in (registry.entries as Map<*, *>).values as Collection<PackEntry>) {
                    val name = entry.info.name as String
                    if (names.contains(name)) {
                        val current = latest[name]
                        // A missing entry counts as version -1, so the first entry found with
                        // version 0 or more is taken. Because the comparison is strict, an equal
                        // version keeps the earlier entry, and an entry with version -1 is never
                        // taken. For example, a v1, a v3, b v2 with names [a] gives {a: v3}.
                        if ((if (current == null) -1 else current.version) < entry.version) {
                            latest[name] = entry
                        }
                    }
                }
                return latest
            }

            26 -> {
                val configProvider = secondary as CachedProvider
                val store = (primary as CachedProvider).provide()
                val config = configProvider.provide()
                return PackController(store as PackStore, config as PackConfig)
            }

            else -> {
                val store = (primary as CachedProvider).provide()
                val module = secondary as ProviderModule
                val adapter = ProviderAdapter(module, 2)
                val provider = CachedProvider(adapter)
                return PackSession(store as PackStore, provider)
            }
        }
    }

    /**
     * Maps over an empty list, so this always returns an empty list and never reads the proto.
     */
    override fun loadPropertyBackingFieldAnnotations(
        container: ProtoContainer,
        proto: PropertyProto
    ): List<AnnotationDescriptorImpl> {
        return emptyList<AnnotationProto>().map {
            (secondary as BillingDispatcher).deserializeAnnotation(it, container.nameResolver)
        }
    }

    /**
     * A missing extension reads as null and gives an empty list. Each proto is deserialized by the
     * nested kind-1 instance that the (module, notFoundClasses, extensions) constructor put into
     * secondary.
     */
    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): ArrayList<AnnotationDescriptorImpl> {
        val annotations = proto.getExtension((primary as SerializerExtensions).typeAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).mapTo(ArrayList()) {
            (secondary as BillingDispatcher).deserializeAnnotation(it, nameResolver)
        }
    }

    /**
     * Returns null when the property has no compile-time value. Otherwise the value is resolved by
     * the nested instance against `expectedType`.
     */
    override fun loadPropertyConstant(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        val value = ExtensionLookup.getExtensionOrNull(proto, (primary as SerializerExtensions).compileTimeValue)
            as ArgumentValueProto? ?: return null
        return (secondary as BillingDispatcher).resolveValue(expectedType, value, container.nameResolver)
    }

    override fun loadTypeParameterAnnotations(
        proto: TypeParameterProto,
        nameResolver: NameResolver
    ): ArrayList<AnnotationDescriptorImpl> {
        val annotations = proto.getExtension((primary as SerializerExtensions).typeParameterAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).mapTo(ArrayList()) {
            (secondary as BillingDispatcher).deserializeAnnotation(it, nameResolver)
        }
    }

    /**
     * True when any segment on the walk from `index` up to the root is local.
     */
    override fun isLocalClassName(index: Int): Boolean =
        traverseIds(index).third

    /**
     * Picks the annotation extension from the proto type: constructor, function, or, for a
     * property, the property, getter or setter extension by the ordinal that
     * `com.bumptech.glide.i.c` derives from kind. A kind of 0 throws NullPointerException. An
     * unknown message or property ordinal is reported and returns null rather than an empty list.
     */
    override fun loadCallableAnnotations(
        container: ProtoContainer,
        proto: ProtoMessage,
        kind: Int
    ): List<AnnotationDescriptorImpl>? {
        val extensions = primary as SerializerExtensions
        if (kind == 0) {
            throw NullPointerException()
        }
        val annotations: List<*>?
        if (proto is ConstructorProto) {
            annotations = proto.getExtension(extensions.constructorAnnotation) as List<*>?
        } else if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                androidx.room.d.s(proto, "Unknown message: ")
                return null
            }
            val ordinal = com.bumptech.glide.i.c(kind)
            if (ordinal == 1) {
                annotations = proto.getExtension(extensions.propertyAnnotation) as List<*>?
            } else if (ordinal == 2) {
                annotations = proto.getExtension(extensions.propertyGetterAnnotation) as List<*>?
            } else {
                if (ordinal != 3) {
                    Failures.unsupported("Unsupported callable kind with property proto")
                    return null
                }
                annotations = proto.getExtension(extensions.propertySetterAnnotation) as List<*>?
            }
        } else {
            annotations = proto.getExtension(extensions.functionAnnotation) as List<*>?
        }
        return ((annotations ?: emptyList<AnnotationProto>()) as List<AnnotationProto>).map {
            (secondary as BillingDispatcher).deserializeAnnotation(it, container.nameResolver)
        }
    }

    /**
     * Builds a new Scheduler on every call from the store returned by the source in primary, the
     * source in secondary, and the default config.
     */
    override fun get(): Any {
        val factory = IndexedFactory(19)
        val holder = IndexedHolder(19)
        val store = (primary as InstanceSource).get()
        val source = secondary as InstanceSource
        val schedulerStore = store as SchedulerStore
        val config = SchedulerConfig.DEFAULT
        return Scheduler(factory, holder, config, schedulerStore, source)
    }

    /**
     * Direct index into the string table; an index outside the table throws from the list access.
     */
    override fun getString(index: Int): String {
        val value = (primary as StringTableProto).strings[index] as String
        return value
    }

    /**
     * Only validates its input: kind 0 throws, an unknown message returns null, and a property
     * with an ordinal outside 1–3 throws IllegalStateException. Every accepted call gets an empty
     * list.
     */
    override fun loadExtensionReceiverParameterAnnotations(
        container: ProtoContainer,
        proto: ProtoMessage,
        kind: Int
    ): List<AnnotationDescriptorImpl>? {
        if (kind == 0) {
            throw NullPointerException()
        }
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                androidx.room.d.s(proto, "Unknown message: ")
                return null
            }
            val ordinal = com.bumptech.glide.i.c(kind)
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " + when (kind) {
                        1 -> "FUNCTION"
                        2 -> "PROPERTY"
                        3 -> "PROPERTY_GETTER"
                        4 -> "PROPERTY_SETTER"
                        else -> "null"
                    }
                )
            }
        }
        return emptyList<AnnotationProto>().map {
            (secondary as BillingDispatcher).deserializeAnnotation(it, container.nameResolver)
        }
    }

    /**
     * Joins packages with '/' and classes with '.'. For example, packages [kotlin, collections]
     * and classes [Map, Entry] give "kotlin/collections/Map.Entry", and with no packages the
     * result is just "Map.Entry".
     */
    override fun getQualifiedClassName(index: Int): String {
        val ids = traverseIds(index)
        val packageNames = ids.first
        val className = ids.second.joinToString(".")
        if (packageNames.isEmpty()) {
            return className
        }
        return packageNames.joinToString("/") + "/" + className
    }

    /**
     * Looks the class up through the finder in primary using the current metadata version, and
     * returns null when nothing is found. A found result is read by the resolver in secondary.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val finder = primary as ClassFinder
        val resolver = secondary as DeserializedResolver
        resolver.components.configuration
        val result = ClassFinders.findKotlinClass(finder, classId, MetadataVersions.CURRENT) ?: return null
        ReflectClasses.classIdOf(result.klass).equals(classId)
        return resolver.readClassData(result)
    }

    /**
     * When `task.j()` is false, the task is passed on unchanged. Otherwise the Bundle from
     * `task.h()` decides: if it contains "google.messenger", the stored data Bundle is sent again
     * through the RpcClient and that new task is returned.
     */
    override fun then(task: Task<*>): Any {
        val client = primary as RpcClient
        val data = secondary as Bundle
        if (!task.j()) {
            return task
        }
        val result = task.h() as Bundle?
        return if (result != null && result.containsKey("google.messenger")) {
            client.send(data).k(RpcExecutors.DIRECT, SharedHandler.DEFAULT)
        } else {
            task
        }
    }

    /**
     * Like the other loaders, rejects kind 0 with NullPointerException, then reads the parameter
     * annotation extension. A missing extension gives an empty list.
     */
    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: ProtoMessage,
        kind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<AnnotationDescriptorImpl> {
        if (kind == 0) {
            throw NullPointerException()
        }
        val annotations = proto.getExtension((primary as SerializerExtensions).parameterAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (secondary as BillingDispatcher).deserializeAnnotation(it, container.nameResolver)
        }
    }

    /**
     * Reads the class annotation extension from the container's class proto; a missing extension
     * gives an empty list.
     */
    override fun loadClassAnnotations(container: ClassProtoContainer): ArrayList<AnnotationDescriptorImpl> {
        val annotations = container.classProto.getExtension((primary as SerializerExtensions).classAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).mapTo(ArrayList()) {
            (secondary as BillingDispatcher).deserializeAnnotation(it, container.nameResolver)
        }
    }

    override fun loadPropertyDelegateFieldAnnotations(
        container: ProtoContainer,
        proto: PropertyProto
    ): List<AnnotationDescriptorImpl> {
        return emptyList<AnnotationProto>().map {
            (secondary as BillingDispatcher).deserializeAnnotation(it, container.nameResolver)
        }
    }

    /**
     * Enum entry annotations follow the same pattern; a missing extension gives an empty list.
     */
    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: EnumEntryProto): List<AnnotationDescriptorImpl> {
        val annotations = proto.getExtension((primary as SerializerExtensions).enumEntryAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (secondary as BillingDispatcher).deserializeAnnotation(it, container.nameResolver)
        }
    }

    /**
     * Appends one entry to the field list that toString prints for kind 21. The entry is built
     * from name, "=" and the value's toString text, so a null value shows as "null". The builder
     * is presized to exactly those three lengths.
     */
    fun addField(value: Any?, name: String) {
        val length = name.length
        val text = value.toString()
        val length1 = text.length
        val entry = androidx.core.provider.b_2.m(StringBuilder(length + 1 + length1), name, "=", text)
        @Suppress("UNCHECKED_CAST")
        (primary as ArrayList<Any?>).add(entry)
    }

    /**
     * Requires primary to be a non-empty list with no null elements, otherwise it rejects and
     * returns null. Field d is set when the first element's product JSON has a non-empty
     * "packageName". Field f gets a conversion of the list, and e and g get fresh objects.
     */
    fun buildFlowParams(): com.bumptech.glide.l? {
        val paramsList = primary as ArrayList<*>?
        val hasParams = paramsList != null && !paramsList.isEmpty()

        if (hasParams) {
            // Verify all ProductDetailsParams objects of the provided list.
            val allParams = primary as ArrayList<*>?
            if (allParams != null) {
                for (productDetailsParams in allParams) {
                    if (productDetailsParams != null) {
                        continue
                    }
                    ArgumentFailures.reject("ProductDetailsParams cannot be null.")
                    return null
                }
            }
            val flowParams = com.bumptech.glide.l()
            // `hasParams` is always true at this point, so only the first element's packageName
            // decides d.
            flowParams.d = hasParams &&
                !((primary as ArrayList<*>)[0] as ProductDetailsParams).productDetails.json.optString("packageName").isEmpty()
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val noExternalTransactionId = TextUtils.isEmpty(null)
            if (hasOldPurchase && !noExternalTransactionId) {
                ArgumentFailures.reject(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
                return null
            }
            flowParams.e = IndexedHolder(20)
            flowParams.g = ArrayList<Any?>()
            val list = primary as ArrayList<*>?
            flowParams.f = if (list != null) {
                com.google.android.gms.internal.play_billing.q.q(list)
            } else {
                com.google.android.gms.internal.play_billing.u.h
            }
            return flowParams
        }

        ArgumentFailures.reject("Details of the products must be provided.")
        return null
    }

    /**
     * Resolves the annotation class through the module in primary and the not-found-classes object
     * in secondary. Arguments are read only when the proto has some, the class is not an error
     * class, the kind check passes, and the class has exactly one constructor. Arguments whose
     * names match no constructor parameter are dropped. A value that fails isValueOfExpectedType
     * becomes an ErrorValue: for example, an INT argument for a String parameter turns into
     * "Unexpected argument value: …".
     */
    fun deserializeAnnotation(proto: AnnotationProto, nameResolver: NameResolver): AnnotationDescriptorImpl {
        val classId = n1_2.g(nameResolver, proto.id)
        val annotationClass = DescriptorLookup.findNonGenericClass(
            primary as ModuleDescriptor,
            classId,
            secondary as com.google.firebase.messaging.q
        )

        var arguments: Map<*, *> = emptyMap<Any?, Any?>()
        if (proto.arguments.size != 0 && !ErrorUtils.isError(annotationClass) && DescriptorUtils.isKind(annotationClass, 5)) {
            val constructor = (annotationClass.constructors as Iterable<*>).singleOrNull() as ClassConstructorDescriptorImpl?
            if (constructor != null) {
                val parametersByName = (constructor.valueParameters as Iterable<*>).associateBy {
                    (it as NamedDescriptorImpl).name
                }
                arguments = (proto.arguments as List<ArgumentProto>).mapNotNull { argument ->
                    val parameter = parametersByName[Name.identifier(nameResolver.getString(argument.nameId))]
                        as ValueParameterDescriptor? ?: return@mapNotNull null

                    val argumentName = Name.identifier(nameResolver.getString(argument.nameId))
                    val type = (parameter as VariableDescriptorImpl).type
                    val argumentValue = argument.value

                    val resolved = resolveValue(type, argumentValue, nameResolver)
                    // Make sure the constant value does not contradict the expected type.
                    val value: Any = (if (isValueOfExpectedType(resolved, type, argumentValue)) resolved else null)
                        ?: ErrorValue("Unexpected argument value: actual type ${argumentValue.type} != expected type $type")

                    argumentName to value
                }.toMap()
            }
        }

        // The result always gets the class's default type and no source element, whether or not
        // any arguments were read.
        val defaultType = annotationClass.defaultType
        val source: SourceElement = SourceElements.NO_SOURCE
        return AnnotationDescriptorImpl(defaultType, arguments, source)
    }

    /**
     * CLASS values need a KClass expected type, and any expected type that is not a class is
     * accepted. ARRAY values need an ArrayValue with the same number of elements as the proto, and
     * each element is checked recursively against the builtins' array element type. Every other
     * type needs exact type equality.
     */
    fun isValueOfExpectedType(
        result: ConstantValue<*>,
        expectedType: KotlinType,
        value: ArgumentValueProto
    ): Boolean {
        val module = primary as ModuleDescriptor

        return when (value.type) {
            ValueType.CLASS -> {
                val expectedClass = expectedType.constructor.declarationDescriptor as? ClassDescriptor
                    ?: return true
                BuiltIns.isClassWithName(expectedClass, BuiltInNames.KCLASS)
            }

            ValueType.ARRAY -> {
                if (result is ArrayValue) {
                    val elements = result.value as List<*>
                    if (elements.size == value.arrayElements.size) {
                        val elementType = module.builtIns.getArrayElementType(expectedType)
                        return elements.indices.all { index ->
                            val element = elements[index] as ConstantValue<*>
                            val expectedValue = value.arrayElements[index] as ArgumentValueProto
                            isValueOfExpectedType(element, elementType, expectedValue)
                        }
                    }
                }
                // Reached on a size mismatch or when the result is not an ArrayValue; the failure
                // is reported and the value is then treated as not matching.
                StateChecks.failWithValue(
                    result,
                    "Deserialized ArrayValue should have the same number of elements as the original array value: "
                )
                false
            }

            else -> result.getType(module) == expectedType
        }
    }

    /**
     * For kind 21, prints the simple class name of secondary followed by the entries added by
     * addField. For example, fields ["a=1", "b=2"] on a Foo give "Foo{a=1, b=2}". Every other kind
     * uses the default toString.
     */
    override fun toString(): String {
        when (kind) {
            21 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val fields = primary as ArrayList<*>
                val size = fields.size
                var i = 0
                while (i < size) {
                    builder.append(fields[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                    i++
                }
                return builder.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Lets `block` fill a builder with parameter and return descriptors, each paired with its
     * enhancement. It then stores the enhancements under the JVM-style signature
     * "class.name(params)return". For example, class "java/lang/String", name "length", no
     * parameters and return "I" give "java/lang/String.length()I". Putting the same signature
     * again replaces the earlier entry in place.
     */
    fun addFunctionSignature(name: String, block: (FunctionEnhancementBuilder) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val signatures = (secondary as IndexedCallback).entries as LinkedHashMap<Any?, Any?>
        val builder = FunctionEnhancementBuilder(this, name)
        block.invoke(builder)
        val className = primary as String
        val parameters = builder.parameters as ArrayList<Pair<*, *>>
        val parameterDescriptors = parameters.map { it.first as String }
        // A one-character return descriptor is taken to be a primitive and is written as is.
        val returnDescriptor = builder.returnType.first as String
        // Object return types are written as "L<name>;".
        val signature = className + "." + StringBuilder().append(name).append('(')
            .append(parameterDescriptors.joinToString("", transform = DescriptorTransform.INSTANCE)).append(')')
            .append(if (returnDescriptor.length > 1) StringWrapping.wrap("L", ';', returnDescriptor) else returnDescriptor)
            .toString()
        val returnEnhancement = builder.returnType.second as TypeEnhancement
        val parameterEnhancements = parameters.map { it.second as TypeEnhancement }
        val entry = signature to FunctionEnhancement(returnEnhancement, parameterEnhancements)
        signatures.put(entry.first, entry.second)
    }

    /**
     * Uses the attributes' default type when one exists and
     * `com.google.common.util.concurrent.y.q` gives a non-null result for it. Otherwise it returns
     * the error type held by the lazy in primary, which is created on first use and shared
     * afterwards.
     */
    fun getDefaultType(attributes: ErasureTypeAttributes): UnwrappedType {
        val defaultType = attributes.defaultType
        if (defaultType != null) {
            val replaced = com.google.common.util.concurrent.y.q(defaultType)
            if (replaced != null) {
                return replaced
            }
        }
        return (primary as Lazy<*>).value as ErrorType
    }

    /**
     * Delegates to the memoized function from the kind-7 constructor, keyed by an ErasureRequest
     * of the parameter and the attributes.
     */
    fun getErasedUpperBound(parameter: TypeParameterDescriptor, attributes: ErasureTypeAttributes): KotlinType {
        return (secondary as MemoizedFunction).invoke(ErasureRequest(parameter, attributes)) as KotlinType
    }

    /**
     * Gives each qualified name a stable integer. The first read takes no lock; on a miss, the
     * lock is taken, the map is checked again, and only then is a new id computed and stored. So
     * two threads racing on the same name get the same id. Expects the ConcurrentHashMap that the
     * (kind) constructor puts into primary for kinds other than 8 and 9.
     */
    fun getTypeId(type: ClassRef): Int {
        @Suppress("UNCHECKED_CAST")
        val ids = primary as ConcurrentHashMap<String, Int>
        val key = type.qualifiedName
        val computeId = IndexedLambda(this, 22)
        val existing = ids[key]
        if (existing == null) {
            synchronized(ids) {
                var number: Number? = ids[key]
                if (number == null) {
                    val created = computeId.invoke(key)
                    ids.putIfAbsent(key, (created as Number).toInt())
                    number = created as Int
                }
                return number.toInt()
            }
        }
        return existing
    }

    /**
     * Records a new bucket name once, keeping first-registration order, and returns that bucket's
     * entry list, creating an empty one if needed. The returned list is the stored one, so entries
     * added by the caller show up in getResourceClasses.
     */
    @Synchronized
    fun getOrAddBucket(bucket: String): List<Any?> {
        @Suppress("UNCHECKED_CAST")
        val buckets = primary as ArrayList<String>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        @Suppress("UNCHECKED_CAST")
        val entriesByBucket = secondary as HashMap<String, MutableList<Any?>>
        var list = entriesByBucket[bucket]
        if (list == null) {
            list = ArrayList()
            entriesByBucket[bucket] = list
        }
        return list
    }

    /**
     * Walks the buckets in registration order and collects each distinct resource class whose
     * entry accepts `dataClass` and produces a subtype of `resourceClass`. For example, an entry
     * InputStream→Bitmap matches a request (FileInputStream, Object) and adds Bitmap once. Buckets
     * without entries are skipped.
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in primary as ArrayList<*>) {
            val entries = (secondary as HashMap<*, *>)[bucket as String] as List<*>? ?: continue
            for (entry in entries as List<DecoderEntry>) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * Leaves both slots null for roles that fill them later or never use them.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Stores both slots exactly as given.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Keeps only the application context, not the caller's context; getInstance fills primary
     * afterwards.
     */
    constructor(context: Context) {
        kind = 10
        secondary = context.applicationContext
    }

    /**
     * Sets up the logging role. If the transport runtime cannot be initialized or looked up, the
     * transport is marked disabled instead of the constructor failing. The client info in primary
     * is what every log method attaches.
     */
    constructor(context: Context, clientInfo: g3_2) {
        kind = 14
        val transport = EventTransport(7)
        try {
            TransportHub.initialize(context)
            transport.transport = TransportHub.getInstance().newFactory(BackendConfig.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto"), IndexedFactory(20))
        } catch (e: Throwable) {
            transport.disabled = true
        }
        secondary = transport
        primary = clientInfo
    }

    /**
     * Same effect as the (first, second, kind) constructor, with the arguments in a different
     * order.
     */
    constructor(kind: Int, second: Any?, unused: Boolean, first: Any?) {
        this.kind = kind
        secondary = second
        primary = first
    }

    /**
     * Starts with an empty availability cache for getClientAvailability. A null checker is
     * rejected only after the cache has been assigned.
     */
    constructor(availability: ApiAvailability) {
        kind = 22
        primary = SparseIntArray()
        ArgChecks.checkNotNull(availability)
        secondary = availability
    }

    /**
     * The string-table role used by getString, getQualifiedClassName and isLocalClassName.
     */
    constructor(strings: StringTableProto, qualifiedNames: QualifiedNameTableProto) {
        kind = 20
        primary = strings
        secondary = qualifiedNames
    }

    /**
     * Both slots hold lambdas bound to this instance. The error type in primary is created only on
     * first access, and secondary caches erasure results under the given storage label.
     */
    constructor(holder: IndexedHolder) {
        kind = 7
        val storage = StorageManager("Type parameter upper bound erasure results")
        primary = lazy(DeferredLambda(this, 19))
        secondary = storage.createMemoizedFunction(IndexedLambda(this, 18))
    }

    /**
     * Kind 21 keeps the described object in secondary and starts an empty field list for addField.
     * Every other kind stores the value together with the constructing thread.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                secondary = value
                primary = ArrayList<Any?>()
            }

            else -> {
                primary = value
                secondary = Thread.currentThread()
            }
        }
    }

    /**
     * Starts an empty map in primary alongside the given source.
     */
    constructor(source: KeyedSource) {
        kind = 3
        primary = HashMap<Any?, Any?>()
        secondary = source
    }

    /**
     * Builds the annotation-loader role. The nested kind-1 instance holds the module and not-found
     * classes that deserializeAnnotation and resolveValue need, while the extensions stay here.
     */
    constructor(
        module: ModuleDescriptor,
        notFoundClasses: com.google.firebase.messaging.q,
        extensions: SerializerExtensions
    ) {
        kind = 0
        primary = extensions
        secondary = BillingDispatcher(module, notFoundClasses)
    }

    /**
     * The role used by deserializeAnnotation, resolveValue and isValueOfExpectedType, which cast
     * primary to ModuleDescriptor.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: com.google.firebase.messaging.q) {
        kind = 1
        primary = module
        secondary = notFoundClasses
    }

    /**
     * The map in secondary is wrapped as a synchronized map, so single calls on it are serialized.
     */
    constructor(owner: CacheOwner) {
        kind = 28
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        primary = owner
    }

    /**
     * Kind 9 creates the bucket list and entry map for getOrAddBucket and getResourceClasses. Any
     * kind other than 8 or 9 gets the concurrent map used by getTypeId plus a counter starting at
     * 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<Any?, Any?>()
            }

            9 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }

            else -> {
                primary = ConcurrentHashMap<Any?, Any?>()
                secondary = AtomicInteger(0)
            }
        }
    }

    constructor(source: WorkSource) {
        kind = 29
        primary = source
    }

    constructor(node: AssetNode, first: HashMap<*, *>, unused: HashMap<*, *>) {
        kind = 16
        primary = node
        secondary = first
    }

    /**
     * Always returns null, so no property ever gets a default annotation value from this loader.
     */
    override fun loadAnnotationDefaultValue(
        container: ProtoContainer,
        proto: PropertyProto,
        expectedType: KotlinType
    ): Any? =
        null
}
