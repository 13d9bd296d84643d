/*
 * Bundles many unrelated jobs behind one class: the constructor chosen fixes an integer `kind` and
 * fills three untyped slots, and each interface method casts those slots back to the types its
 * constructor stored. The jobs include building and installing plugin instances, restoring
 * prefixed WorkManager `Data` entries into a `Bundle`, reading image headers and decoding bitmaps
 * from a `ByteBuffer` or file descriptor, lazily building DataStore-backed services, mapping Java
 * types to Kotlin types, encoding values, reporting network type, handling the e-paper zip
 * download response and requesting location updates. A method only works on an instance built by
 * the matching constructor; on any other instance its casts throw `ClassCastException`.
 */
package app.epaper

import app.actions.CorruptionFallback
import app.paywall.EPaperZipTask
import ag.UpperBoundEraser
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.viewbinding.ViewBinding
import androidx.work.Data
import b0.ByteBufferStream
import app.tellara.Handler
import app.tellara.Host
import app.core.LazyJavaAnnotations
import app.core.ResolverContext
import app.core.TypeParameterResolver
import c1.ByteArrayPool
import app.callbacks.ExchangeHandle
import app.config.ConfigSource
import app.config.FileProducer
import app.config.SettingsSerializer
import ci.ValueHolder
import cn.InstanceFactory
import com.bumptech.glide.g_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.k
import com.prirador.live.data.models.content.EPaperItemVO
import dj.ErasedBoundComputation
import dj.JavaLangNames
import dj.RawJavaType
import dj.TypeAttributes
import dk.KotlinType
import dk.LazyWrappedType
import dk.SimpleType
import dk.TypeConstructor
import dk.TypeFactory
import dk.TypeProjection
import dk.TypeProjectionImpl
import dk.TypeUtils
import dk.UnwrappedType
import dm.RequestSink
import dm.ResponseSource
import e7.CachedProvider
import e7.ProviderFactory
import ek.TypeCheckers
import em.ExchangeCodec
import loading.ServiceHolder
import f7.PreferencesRepository
import fi.CallableReference
import fk.ErrorKind
import fk.ErrorTypes
import calendar.format.EPaperArchiveView
import gi.TextCase
import gj.TypeRegistry
import appset.ContextBoundService
import value.DefinitionQualifier
import app.fetch.HeaderParsers
import i1.DecodeHelper
import i1.ImageSourceReader
import i1.PooledBufferedInputStream
import ih.DependencyProvider
import k2.RemoteCall
import kh.TypeHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import l4.LocationRequestData
import l4.LocationServiceClient
import l4.Parcels
import l4.TaskCallback
import l4.UpdateRequest
import app.adapters.Errors
import ln.KClassNames
import m0.DefaultValues
import mi.ReflectNames
import mi.ReflectionTypes
import diagnostics.ErasureProjections
import nj.ClassId
import nj.FqName
import nj.Name
import o2.TimeSource
import app.dispatch.CollectionMapping
import app.dispatch.JavaToKotlinMap
import p2.EventStore
import p4.ClientOptions
import plugins.RegistryConfig
import qi.Annotations
import qi.CompositeAnnotations
import qi.NoAnnotations
import qj.FqNames
import qm.ByteSink
import qm.ByteSource
import qm.StreamChannel
import r1.Options
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.capping.EPaperDownloadCallback
import app.capping.EPaperItemsListener
import app.capping.EPaperRepository
import si.ClassDescriptor
import app.signature.InstanceProvider
import uj.ModuleUtils
import v1.Buffers
import v1.Checks
import v5.ValueObjectEncoder
import vd.InstanceKey
import vi.ArrayJavaType
import vi.ClassifierType
import vi.JavaClassImpl
import vi.JavaType
import vi.JavaTypeParameterImpl
import vi.PrimitiveJavaType
import vi.WildcardType
import vj.JvmPrimitive
import w3.BundleExtrasRestorer
import w4.TaskSource
import app.prefs.DownloaderInitializer
import wn.Logger
import x3.ConnectedClient
import y.SimpleMap
import extraction.ComponentInstaller
import y5.ProtoEncoderContext
import client.Client
import builtins.AnnotationNames
import app.state2.DependencyContainer
import z0.HeaderParser
import app.typeinfo.ReifiedType
import app.analytics3.NetworkType
import zl.HttpResponseBody
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

class EPaperDownloader : PluginDefinition, ProviderFactory, StreamChannel, EPaperItemsListener, ImageSourceReader,
    RemoteCall, BundleExtrasRestorer, Callback<Any>, ViewBinding, ComponentInstaller {

    /**
     * Selects the branch in methods that use `when`. Methods without a `when` assume one fixed
     * slot layout and ignore this value.
     */
    val kind: Int
    /**
     * The meaning of `primary`, `secondary` and `tertiary` depends on the constructor. For the
     * `Data` constructor, for example, they hold the key prefix, the source `Data` and the
     * `Bundle` being filled.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(name: String?, createConfiguration: () -> Any?, body: ((PluginSetup) -> Unit)?) {
        // Plugin definition: `primary` is the configuration factory that `createEntry` calls,
        // `secondary` is the setup body, and `tertiary` is the key that `getKey` returns.
        kind = 0
        primary = createConfiguration
        secondary = body
        val pluginClass = PluginInstance::class
        // `typeOf` can throw at runtime. That failure is caught, so the key is still built from
        // the class alone, with a null `KType`.
        val instanceType: KType? = try {
            typeOf<PluginInstance<Any?>>()
        } catch (e: Throwable) {
            null
        }
        val reifiedType = ReifiedType(pluginClass, instanceType)
        tertiary = InstanceKey(name, reifiedType)
    }

    constructor(prefix: String, data: Data) {
        // The `restore*` methods read `prefix + key` from `data` but write under the bare key into
        // this fresh `Bundle`. For example, prefix "p." and key "ids" read "p.ids" and store
        // "ids".
        kind = 22
        tertiary = Bundle()
        primary = prefix
        secondary = data
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // With kind 21 the application context is kept rather than the given context.
        when (kind) {
            21 -> {
                primary = context.applicationContext
                secondary = DefaultValues.DEFAULT
                tertiary = SimpleMap()
            }
            else -> {
                primary = context
                // Both lazies receive `this`, and Kotlin `lazy` runs them only on first access, so
                // they do not run while this constructor is still assigning fields.
                secondary = lazy(DownloaderInitializer(this, 0))
                tertiary = lazy(DownloaderInitializer(this, 1))
            }
        }
    }

    constructor(registry: TypeRegistry, config: RegistryConfig) {
        kind = 19
        primary = registry
        secondary = config
        // Kind 19 pairs the registry and config with an empty concurrent map.
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    constructor(callable: CallableReference, methods: Array<Method>?, method: Method?) {
        kind = 11
        primary = callable
        secondary = methods
        tertiary = method
    }

    constructor(context: ResolverContext?, typeParameterResolver: TypeParameterResolver) {
        // Type-mapping layout: `computeSimpleType`, `toKotlinType` and `transformArrayType` read
        // the `ResolverContext` from `primary`. `computeSimpleType` resolves type parameters
        // through `secondary` and erases raw arguments with the `tertiary` eraser.
        kind = 4
        primary = context
        secondary = typeParameterResolver
        tertiary = UpperBoundEraser(ErasureProjections())
    }

    /**
     * Kind 10: `getCachedValue` looks up factories in the `secondary` map by string key.
     */
    constructor(container: DependencyContainer) {
        kind = 10
        primary = container
        secondary = ConcurrentHashMap<Any, Any>()
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // The caller picks the kind here. Kinds with no fixed constructor, such as 8, 3, 6, 16 and
        // 17, come from this constructor or from the `Context` constructor.
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    constructor(exchange: ExchangeHandle) {
        kind = 5
        tertiary = exchange
        // `codec.streams()` is called once for the request side and once for the response side.
        // `primary` becomes the sink that `getFirstSource` returns, and `secondary` becomes the
        // source that `getSource` returns.
        val codec = exchange.codec as ExchangeCodec
        primary = RequestSink(exchange, codec.streams().getFirstSource(), -1L, true)
        secondary = ResponseSource(exchange, codec.streams().getSource(), -1L, true)
    }

    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, pool: ByteArrayPool) {
        // File-descriptor image layout: pool in `primary`, parsers in `secondary`, rewinder in
        // `tertiary`. Kind 8 uses a different order (buffer, parsers, pool), which is why the
        // image methods branch on `kind`.
        kind = 9
        Checks.checkNotNull(pool, "Argument must not be null")
        primary = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        secondary = parsers
        tertiary = ParcelFileDescriptorRewinder(descriptor)
    }

    constructor(host: Host, options: Options, handler: Handler) {
        // Kind 2 stores its arguments in reverse order: the handler goes in `primary` and the host
        // in `tertiary`.
        kind = 2
        tertiary = host
        secondary = options
        primary = handler
    }

    /**
     * When both filters are "Alle", every item is added. Otherwise the text before the first "-"
     * of publicationDate must equal the year filter, unless it is "Alle". If the adapter is null,
     * items are dropped.
     */
    override fun onItemsReceived(items: Array<EPaperItemVO>) {
        val view = tertiary as EPaperArchiveView
        val monthFilter = secondary as String
        val yearFilter = primary as String
        // When both filters are "Alle", items are added without reading their dates at all.
        if (yearFilter == "Alle" && monthFilter == "Alle") {
            for (item in items) {
                view.adapter?.addItem(item)
            }
        } else {
            for (item in items) {
                // Keep only items whose publication year (and month, if filtered) match the selection
                if ((yearFilter == "Alle" || item.publicationDate.split("-").first() == yearFilter) &&
                    (monthFilter == "Alle" || monthFilter == EPaperArchiveView.monthOf(view, item.publicationDate))
                ) {
                    view.adapter?.addItem(item)
                }
            }
        }
    }

    override fun restoreStringList(key: String): ArrayList<String?> {
        val prefix = primary as String
        // A missing key returns a new empty list and leaves the `Bundle` untouched.
        val stringArray = (secondary as Data).getStringArray(prefix + key) ?: return ArrayList()
        val list = ArrayList<String?>(stringArray.size)
        for (i in stringArray.indices) {
            val value = stringArray[i]
            // Empty strings come back as null entries, so an empty string stored in the array
            // cannot be told apart from null after restoring.
            list.add(if (value.isEmpty()) null else value)
        }
        (tertiary as Bundle).putStringArrayList(key, list)
        // The list returned is the same instance that was put into the `Bundle`.
        return list
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        when (kind) {
            8 -> {
                // Kind 8 rewinds the buffer before wrapping it in a stream, so a buffer already
                // read by the header methods is decoded from its start.
                val buffer = Buffers.rewind(primary as ByteBuffer)
                return DecodeHelper.decodeStream(ByteBufferStream(buffer), options, this)
            }
            else -> {
                // `rewindAndGet` resets the descriptor so decoding starts at byte 0 even after
                // header parsing has read from it.
                val fileDescriptor = (tertiary as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor
                val sdk = Build.VERSION.SDK_INT
                if (sdk == 34) {
                    // This is true only when the caller asked for a HARDWARE config and the
                    // `DecodeHelper.hardwareWorkaroundEnabled` flag is true.
                    val hardwareRequested = if (sdk != 34 || options.inPreferredConfig != Bitmap.Config.HARDWARE) {
                        false
                    } else {
                        DecodeHelper.hardwareWorkaroundEnabled.get() as Boolean
                    }
                    if (hardwareRequested && DecodeHelper.needsHardwareCopy(this)) {
                        // Decode in software first, then copy into a hardware bitmap
                        Checks.checkArgument("", options.inPreferredConfig == Bitmap.Config.HARDWARE)
                        // The decode itself runs in ARGB_8888. `inPreferredConfig` is set back to
                        // HARDWARE on both the normal and the throwing path, so the caller's
                        // options look unchanged afterwards.
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888
                        var decoded: Bitmap? = null
                        val hardwareBitmap: Bitmap?
                        try {
                            decoded = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                            // A null software decode gives a null result without attempting a
                            // copy.
                            hardwareBitmap = if (decoded != null) DecodeHelper.copyToHardware(decoded) else null
                        } catch (e: Throwable) {
                            decoded?.recycle()
                            options.inPreferredConfig = Bitmap.Config.HARDWARE
                            throw e
                        }
                        // Only the hardware copy is returned; the software bitmap is recycled
                        // here.
                        decoded?.recycle()
                        options.inPreferredConfig = Bitmap.Config.HARDWARE
                        return hardwareBitmap
                    }
                }
                // Reached on all other SDK levels, and on SDK 34 when the software-then-copy path
                // is not taken.
                return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            }
        }
    }

    override fun restoreInt(key: String) {
        val prefix = primary as String
        // A missing key restores as 0, the same as a stored zero.
        val value = (secondary as Data).getInt(prefix + key, 0)
        (tertiary as Bundle).putInt(key, value)
    }

    override fun cancel() {
        ((tertiary as ExchangeHandle).codec as ExchangeCodec).cancel()
    }

    /**
     * Returns true as soon as any parser's `hasJpegMpf` reports true, and false if none does. The
     * parsers are tried in list order.
     */
    override fun hasAlpha(): Boolean {
        when (kind) {
            8 -> {
                val parsers = secondary as List<*>
                val buffer = Buffers.rewind(primary as ByteBuffer)
                val pool = tertiary as ByteArrayPool
                // A null buffer from `Buffers.rewind` means no parser is asked, and the result is
                // false.
                if (buffer != null) {
                    for (i in 0 until parsers.size) {
                        val parser = parsers[i] as HeaderParser
                        val result = try {
                            parser.hasJpegMpf(buffer, pool)
                        } finally {
                            (buffer as Buffer).position(0)
                        }
                        if (result) {
                            return true
                        }
                    }
                    return false
                }
                return false
            }
            else -> {
                val parsers = secondary as List<*>
                val rewinder = tertiary as ParcelFileDescriptorRewinder
                val pool = primary as ByteArrayPool
                for (i in 0 until parsers.size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: PooledBufferedInputStream? = null
                    val result = try {
                        // Each parser gets a new pooled stream over a freshly rewound descriptor.
                        stream = PooledBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        parser.hasJpegMpf(stream, pool)
                    } finally {
                        // The `finally` block releases the pooled stream and rewinds again,
                        // leaving the descriptor at byte 0 for the next parser or for
                        // `decodeBitmap`.
                        stream?.release()
                        rewinder.rewindAndGet()
                    }
                    if (result) {
                        return true
                    }
                }
                return false
            }
        }
    }

    override fun restoreDefaultLong(key: String) {
        // Same as `restoreLong` with a default of 0.
        restoreLong(0L, key)
    }

    override fun dispatch(plugin: Any, client: Client) {
        val instance = plugin as PluginInstance<*>
        // Runs the plugin body against a new setup built from the instance's key, client and
        // config. `onClose` and `hooks` are read from the setup only after the body has run, so
        // whatever the body set on them is copied back or installed.
        val setup = PluginSetup(instance.key, client, instance.config)
        instance.body.invoke(setup)
        instance.onClose = setup.onClose
        // Each hook is installed on the client with its own handler, in list order.
        for (binding in setup.hooks as ArrayList<HookBinding>) {
            binding.hook.install(client, binding.handler)
        }
    }

    /**
     * Returns the first orientation that is not -1, trying the parsers in list order. It returns
     * -1 if every parser gives -1, or if the kind 8 buffer is null.
     */
    override fun findDecoderIndex(): Int {
        when (kind) {
            8 -> {
                val parsers = secondary as List<*>
                val buffer = Buffers.rewind(primary as ByteBuffer)
                val pool = tertiary as ByteArrayPool
                if (buffer != null) {
                    for (i in 0 until parsers.size) {
                        val parser = parsers[i] as HeaderParser
                        val orientation = try {
                            parser.getOrientation(buffer, pool)
                        } finally {
                            (buffer as Buffer).position(0)
                        }
                        if (orientation != -1) {
                            return orientation
                        }
                    }
                    return -1
                }
                return -1
            }
            else -> {
                val parsers = secondary as List<*>
                val rewinder = tertiary as ParcelFileDescriptorRewinder
                val pool = primary as ByteArrayPool
                for (i in 0 until parsers.size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: PooledBufferedInputStream? = null
                    val orientation = try {
                        stream = PooledBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        parser.getOrientation(stream, pool)
                    } finally {
                        // Releases the stream and rewinds the descriptor so later readers start at
                        // byte 0.
                        stream?.release()
                        rewinder.rewindAndGet()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                }
                return -1
            }
        }
    }

    /**
     * Builds a new object from the three providers on each call. The kind chooses between a
     * DataStore (3), a `PreferencesRepository` (6) and a `ContextBoundService` (any other kind).
     */
    override fun get(): Any {
        when (kind) {
            3 -> {
                val context = (primary as ValueHolder).value as Context
                val coroutineContext = (secondary as DependencyProvider).get() as CoroutineContext
                val serializer = (tertiary as CachedProvider).get() as SettingsSerializer
                // Corruption of the stored file is handled by replacing it with what
                // `CorruptionFallback` produces from the serializer.
                val handler = ReplaceFileCorruptionHandler(CorruptionFallback(serializer, 23))
                val scope = CoroutineScope(coroutineContext)
                val produceFile = FileProducer(context, 1)
                // Multi-process storage needs the native shared counter library
                val multiProcess = try {
                    System.loadLibrary("datastore_shared_counter")
                    true
                } catch (e: UnsatisfiedLinkError) {
                    false
                } catch (e: SecurityException) {
                    false
                }
                return if (multiProcess) {
                    // Both factories get the same serializer, corruption handler, empty migration
                    // list, scope and file producer; only the factory differs.
                    MultiProcessDataStoreFactory.create(serializer, handler, emptyList(), scope, produceFile)
                } else {
                    DataStoreFactory.create(serializer, handler, emptyList(), scope, produceFile)
                }
            }
            6 -> {
                val coroutineContext = (primary as DependencyProvider).get() as CoroutineContext
                val config = (secondary as DependencyProvider).get() as ConfigSource
                val store = (tertiary as CachedProvider).get() as DataStore<*>
                return PreferencesRepository(coroutineContext, config, store)
            }
            else -> {
                val context = (primary as DependencyProvider).get() as Context
                val eventStore = (secondary as DependencyProvider).get() as EventStore
                val timeSource = (tertiary as InstanceProvider).get() as TimeSource
                return ContextBoundService(context, eventStore, timeSource, 12)
            }
        }
    }

    override fun getKey(): InstanceKey {
        // Valid only for the plugin constructor, which stored an `InstanceKey` in `tertiary`.
        return tertiary as InstanceKey
    }

    override fun getRoot(): View {
        // Kind 16 roots in a `RelativeLayout`; every other kind casts to `ConstraintLayout`.
        return when (kind) {
            16 -> primary as RelativeLayout
            17 -> primary as ConstraintLayout
            else -> primary as ConstraintLayout
        }
    }

    override fun getSource(): ByteSource {
        return secondary as ResponseSource
    }

    override fun getImageType(): ImageType {
        when (kind) {
            // Kind 8 passes the rewound buffer and all parsers to `HeaderParsers.getType` in one
            // call.
            8 -> return HeaderParsers.getType(secondary as List<*>, Buffers.rewind(primary as ByteBuffer))
            else -> {
                val parsers = secondary as List<*>
                val rewinder = tertiary as ParcelFileDescriptorRewinder
                val pool = primary as ByteArrayPool
                for (i in 0 until parsers.size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: PooledBufferedInputStream? = null
                    val type = try {
                        stream = PooledBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        parser.getType(stream)
                    } finally {
                        stream?.release()
                        rewinder.rewindAndGet()
                    }
                    // The first parser that recognizes the header wins. `UNKNOWN` is returned only
                    // after every parser has given `UNKNOWN`.
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Builds one Kotlin simple type for a Java classifier usage, or returns null when the
     * classifier cannot be resolved. `toKotlinType` calls it once for the lower bound and then for
     * the upper bound, passing the lower result, so the upper bound reuses the lower bound's
     * attributes and can take a shortcut.
     */
    fun computeSimpleType(javaType: ClassifierType, attributes: TypeAttributes, lowerResult: SimpleType?): SimpleType? {
        val howThisTypeIsUsed = attributes.howThisTypeIsUsed
        val flexibility = attributes.flexibility
        val isForAnnotationParameter = attributes.isForAnnotationParameter
        val context = primary as ResolverContext
        val components = context.components
        val typeAttributes = lowerResult?.attributes()
            ?: TypeFactory.toDefaultAttributes(LazyJavaAnnotations(context, javaType, false))
        val classifier = javaType.classifier
        val reflectType = javaType.reflectType
        // No classifier means the Java class could not be found, so no type is built.
        if (classifier == null) {
            k.v(reflectType, "Type not found: ")
            return null
        }
        val constructor: TypeConstructor?
        if (classifier is JavaClassImpl) {
            val fqName = classifier.fqName()
            var descriptor: ClassDescriptor?
            if (isForAnnotationParameter && fqName == JavaLangNames.JAVA_LANG_CLASS) {
                // Class-typed annotation parameters map to the reflection class type
                val reflectionTypes = components.reflectionTypes
                val property = ReflectionTypes.properties[0]
                val name = Name.identifier(TextCase.capitalize(property.name))
                val classifierDescriptor = reflectionTypes.kotlinReflectScope.value.getContributedClassifier(name, 8)
                descriptor = classifierDescriptor as? ClassDescriptor
                if (descriptor == null) {
                    val notFoundClasses = reflectionTypes.notFoundClasses
                    val reflectPackage = ReflectNames.kotlinReflectPackage
                    descriptor = notFoundClasses.q(ClassId(reflectPackage, name), listOf(1))
                }
            } else {
                val builtIns = components.module.builtIns()
                // Other classes are looked up in the Java-to-Kotlin map, and only mapped classes
                // get a built-in descriptor here.
                val classId = JavaToKotlinMap.mapJavaToKotlin(fqName)
                descriptor = if (classId != null) builtIns.getBuiltInClassByFqName(classId.asSingleFqName()) else null
                if (descriptor != null) {
                    val readOnlyFqName = FqNames.of(descriptor)
                    val readOnlyToMutable = JavaToKotlinMap.readOnlyToMutable
                    // Only read-only collection classes that have a mutable counterpart reach the
                    // read-only/mutable choice below.
                    if (readOnlyToMutable.containsKey(readOnlyFqName)) {
                        // When flexibility is 3 or `howThisTypeIsUsed` is 1, the mutable class is
                        // always chosen (the `else` branch). Otherwise it is chosen only when all
                        // of these hold: the last type argument is a bounded wildcard, its first
                        // reflected upper bound is `Object`, and the mutable class's last
                        // parameter has a variance other than 0 or 3.
                        if (flexibility != 3 && howThisTypeIsUsed != 1) {
                            val wildcard = javaType.typeArguments().lastOrNull() as? WildcardType
                            if (wildcard != null && wildcard.bound() != null) {
                                val upperBounds = wildcard.reflectType.upperBounds
                                if (upperBounds.firstOrNull() == Any::class.java) {
                                    val mutableFqName = readOnlyToMutable[FqNames.of(descriptor)] as FqName?
                                    if (mutableFqName == null) {
                                        Errors.classError(descriptor, "Given class ", " is not a read-only collection")
                                        return null
                                    }
                                    val parameters = ModuleUtils.builtInsOf(descriptor)
                                        .getBuiltInClassByFqName(mutableFqName).typeConstructor().parameters
                                    val lastParameter = parameters.lastOrNull()
                                    if (lastParameter != null) {
                                        val variance = lastParameter.variance()
                                        if (variance != 0 && variance != 3) {
                                            descriptor = CollectionMapping.convertReadOnlyToMutable(descriptor)
                                        }
                                    }
                                }
                            }
                        } else {
                            descriptor = CollectionMapping.convertReadOnlyToMutable(descriptor)
                        }
                    }
                }
            }
            if (descriptor == null) {
                // Classes with no built-in mapping, or whose mapped class was missing, are
                // resolved through the module class resolver.
                descriptor = components.moduleClassResolver.resolver.resolveClass(classifier)
            }
            constructor = descriptor?.typeConstructor()
            if (constructor == null) {
                k.v(reflectType, "Type not found: ")
                return null
            }
        } else {
            if (classifier !is JavaTypeParameterImpl) {
                k.x(classifier, "Unknown classifier kind: ")
                return null
            }
            // A type-parameter classifier is resolved through `secondary`. If resolution gives
            // null, the check below returns null.
            constructor = (secondary as TypeParameterResolver).resolveTypeParameter(classifier)?.typeConstructor()
        }
        if (constructor == null) {
            return null
        }
        // For example, `toKotlinType` builds the lower bound with flexibility 3, which gives
        // non-nullable. It builds the upper bound with flexibility 2, which gives nullable unless
        // this is an annotation parameter or `howThisTypeIsUsed` is 1.
        val nullable = !(flexibility == 3 || isForAnnotationParameter || howThisTypeIsUsed == 1)
        // When the lower bound already has this constructor and the type is not raw, the upper
        // bound is just the lower bound made nullable, and the arguments are not built again.
        if (lowerResult != null && lowerResult.constructor() == constructor && !javaType.isRaw() && nullable) {
            return lowerResult.makeNullable(true)
        }
        // A classifier with no arguments counts as raw if its constructor declares parameters. For
        // example, bare `List` against a one-parameter constructor is raw.
        val isRaw = javaType.isRaw() ||
            (javaType.typeArguments().isEmpty() && constructor.parameters.isNotEmpty())
        val parameters = constructor.parameters
        val arguments: List<TypeProjection> = if (isRaw) {
            parameters.map { parameter ->
                if (TypeHelpers.isVisited(parameter, null, attributes.visitedTypeParameters)) {
                    TypeUtils.makeStarProjection(parameter, attributes)
                } else {
                    val storageManager = components.storageManager
                    val computation = ErasedBoundComputation(this, parameter, attributes, constructor, javaType)
                    val erasedUpperBound = LazyWrappedType(storageManager, computation)
                    ErasureProjections.computeProjection(
                        parameter,
                        TypeAttributes.copy(attributes, 0, javaType.isRaw(), null, null, 59),
                        tertiary as UpperBoundEraser,
                        erasedUpperBound
                    )
                }
            }
        } else if (parameters.size == javaType.typeArguments().size) {
            // When the argument count matches the parameter count, each Java argument is mapped
            // against the parameter at the same index.
            javaType.typeArguments().withIndex().map { (index, typeArgument) ->
                val parameter = parameters[index]
                val argumentAttributes = g_2.y(2, false, null, 7)
                if (typeArgument is WildcardType) {
                    val bound = typeArgument.bound()
                    val upperBounds = typeArgument.reflectType.upperBounds
                    // Java reflection reports `Object` as the upper bound of `? super X`. So `?
                    // extends Number` gets 3, while `? super Integer` and unbounded `?` get 2.
                    val variance = if (upperBounds.firstOrNull() != Any::class.java) 3 else 2
                    // A bounded wildcard keeps its bound only if the parameter's variance is 1 or
                    // equals the computed variance. Any other wildcard becomes a star projection.
                    if (bound != null && (parameter.variance() == 1 || variance == parameter.variance())) {
                        if (typeArgument.bound() == null) {
                            Errors.fail("Nullability annotations on unbounded wildcards aren't supported")
                            return null
                        }
                        val nullabilityAnnotation = LazyJavaAnnotations(context, typeArgument, false).firstOrNull { annotation ->
                            AnnotationNames.nullability.any { annotation.fqName() == it }
                        }
                        var boundType = toKotlinType(bound, g_2.y(2, false, null, 7))!!
                        // A nullability annotation found on the wildcard itself is added to the
                        // annotations of the bound type.
                        if (nullabilityAnnotation != null) {
                            val annotations = boundType.annotations + nullabilityAnnotation
                            boundType = TypeHelpers.replaceAnnotations(
                                boundType,
                                if (annotations.isEmpty()) NoAnnotations.INSTANCE else CompositeAnnotations(annotations, 0)
                            )
                        }
                        TypeHelpers.createProjection(boundType, variance, parameter)
                    } else {
                        TypeUtils.makeStarProjection(parameter, argumentAttributes)
                    }
                } else {
                    TypeProjectionImpl(1, toKotlinType(typeArgument, argumentAttributes))
                }
            }.toList()
        } else {
            // With a mismatched count, every parameter gets an error-type argument naming it. For
            // example, two arguments on a one-parameter class give one error projection.
            parameters.map { parameter ->
                val errorType = ErrorTypes.create(
                    ErrorKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                    parameter.name.asString()
                )
                TypeProjectionImpl(1, errorType)
            }.toList()
        }
        return TypeFactory.simpleType(typeAttributes, constructor, arguments, nullable)
    }

    @Throws(IOException::class)
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        // Object encoders are looked up by the value's exact runtime class, so a subclass with no
        // entry of its own throws `EncodingException`.
        val objectEncoders = primary as HashMap<*, *>
        val context = ProtoEncoderContext(stream, objectEncoders, secondary as HashMap<*, *>, tertiary as ValueObjectEncoder)
        // The context is built before this check, but a null value writes nothing to the stream.
        if (value == null) {
            return
        }
        val encoder = objectEncoders[value.javaClass] as ValueObjectEncoder?
            ?: throw EncodingException("No encoder for " + value.javaClass)
        encoder.encode(value, context)
    }

    /**
     * Returns OFFLINE when no `ConnectivityManager` is available, when there is no active network,
     * or when the active network lacks internet capability.
     */
    fun getNetworkType(): NetworkType {
        val connectivityManager = ContextCompat.getSystemService(primary as Context, ConnectivityManager::class.java)
            ?: return NetworkType.OFFLINE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return NetworkType.OFFLINE
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return NetworkType.OFFLINE
            }
            // Wi-Fi and Ethernet both report WIFI, cellular reports MOBILE, and any other
            // transport with internet reports UNKNOWN.
            if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return NetworkType.MOBILE
                }
                return NetworkType.UNKNOWN
            }
            return NetworkType.WIFI
        }
        // Before Android Q, any connected network that is not Wi-Fi, Ethernet included, reports
        // MOBILE.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI
            }
            return NetworkType.MOBILE
        }
        return NetworkType.OFFLINE
    }

    fun getCachedValue(
        qualifier: DefinitionQualifier?,
        clazz: KClass<*>,
        scopeQualifier: DefinitionQualifier,
        context: ResolverContext
    ): Any? {
        // A null qualifier leaves the middle segment empty. For example, class `a.B`, no qualifier
        // and scope `S` give the key "a.B::S".
        val key = "${KClassNames.fullName(clazz)}:${qualifier?.value ?: ""}:$scopeQualifier"
        // A missing key gives null without calling any factory.
        val factory = (secondary as ConcurrentHashMap<*, *>)[key] as InstanceFactory?
        return factory?.resolve(context)
    }

    override fun getFirstSource(): ByteSink {
        return primary as RequestSink
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Transport-level failures are logged and reported through the same callback used for an
        // empty body.
        Logger.instance.error("Failed to fetch epaper zip file: $t")
        (primary as EPaperDownloadCallback).onDownloadFailed()
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val callback = primary as EPaperDownloadCallback
        // A 401 calls only `onUnauthorized`; `onDownloadFailed` is not called.
        if (response.code() == 401) {
            callback.onUnauthorized()
            return
        }
        // Retrofit gives a null `body()` for unsuccessful responses, so error codes other than 401
        // end up here as download failures.
        if (response.body() == null) {
            Logger.instance.error("Empty response body for epaper zip file!")
            callback.onDownloadFailed()
            return
        }
        val repository = secondary as EPaperRepository
        val item = tertiary as EPaperItemVO
        val body = response.body() as HttpResponseBody
        // The zip body is handed to `EPaperZipTask` on `GlobalScope`, so the task is not cancelled
        // with any caller's scope. The callback goes with it, so the task can report the outcome.
        GlobalScope.launch(block = EPaperZipTask(body, repository, item, callback, null, 16))
    }

    fun transformArrayType(arrayType: ArrayJavaType, attributes: TypeAttributes, isVararg: Boolean): UnwrappedType {
        val context = primary as ResolverContext
        val components = context.components
        val isForAnnotationParameter = attributes.isForAnnotationParameter
        val componentType = arrayType.componentType
        val primitiveComponent = componentType as? PrimitiveJavaType
        // A primitive component other than `void`, such as `int[]`, maps straight to the built-in
        // primitive array type.
        val primitiveType = if (primitiveComponent != null && primitiveComponent.type != Void.TYPE) {
            JvmPrimitive.get(primitiveComponent.type.name).primitiveType()
        } else {
            null
        }
        val annotations = LazyJavaAnnotations(context, arrayType, true)
        if (primitiveType != null) {
            val primitiveArrayType = components.module.builtIns().getPrimitiveArrayType(primitiveType)
            // The primitive array type keeps its own annotations and adds those found on the Java
            // array type.
            val annotated = TypeHelpers.replaceAnnotations(
                primitiveArrayType,
                CompositeAnnotations(arrayOf<Annotations>(primitiveArrayType.annotations, annotations))
            )
            val simpleType = annotated as SimpleType
            // Annotation parameters get a plain non-null type. Elsewhere the type is flexible
            // between itself and its nullable form.
            if (isForAnnotationParameter) {
                return simpleType
            }
            return TypeFactory.flexibleType(simpleType, simpleType.makeNullable(true))
        }
        val componentKotlinType = toKotlinType(componentType, g_2.y(2, isForAnnotationParameter, null, 6))
        if (isForAnnotationParameter) {
            // In annotation parameters, a vararg array uses variance 3 and a plain array uses
            // variance 1.
            val variance = if (isVararg) 3 else 1
            return components.module.builtIns().getArrayType(variance, componentKotlinType, annotations)
        }
        // Outside annotation parameters, the array is flexible: variance 1 non-null as the lower
        // bound, variance 3 nullable as the upper bound.
        return TypeFactory.flexibleType(
            components.module.builtIns().getArrayType(1, componentKotlinType, annotations),
            components.module.builtIns().getArrayType(3, componentKotlinType, annotations).makeNullable(true)
        )
    }

    /**
     * Returns a Kotlin type for any Java type shape. It returns null only for an unsupported
     * shape. An unresolved classifier becomes an error type carrying the reflected type's name.
     */
    fun toKotlinType(javaType: JavaType?, attributes: TypeAttributes): KotlinType? {
        val components = (primary as ResolverContext).components
        if (javaType is PrimitiveJavaType) {
            val type = javaType.type
            val primitiveType = if (type != Void.TYPE) JvmPrimitive.get(type.name).primitiveType() else null
            if (primitiveType != null) {
                return components.module.builtIns().getPrimitiveType(primitiveType)
            }
            // `void` maps to `Unit`.
            return components.module.builtIns().unitType()
        }
        if (javaType is ClassifierType) {
            val reflectType = javaType.reflectType
            // A classifier is flexible unless it is an annotation parameter or `howThisTypeIsUsed`
            // is 1.
            val flexible = !attributes.isForAnnotationParameter && attributes.howThisTypeIsUsed != 1
            val isRaw = javaType.isRaw()
            val errorKind = ErrorKind.UNRESOLVED_JAVA_CLASS
            // Non-flexible, non-raw types need only one simple type.
            if (!isRaw && !flexible) {
                return computeSimpleType(javaType, attributes, null)
                    ?: ErrorTypes.create(errorKind, reflectType.toString())
            }
            // The lower bound is computed first, because the upper bound call reuses it.
            val lower = computeSimpleType(javaType, TypeAttributes.copy(attributes, 3, false, null, null, 61), null)
                ?: return ErrorTypes.create(errorKind, reflectType.toString())
            val upper = computeSimpleType(javaType, TypeAttributes.copy(attributes, 2, false, null, null, 61), lower)
                ?: return ErrorTypes.create(errorKind, reflectType.toString())
            // Raw types are wrapped as `RawJavaType` after the lower bound is checked as a subtype
            // of the upper bound. Other flexible types become a plain flexible pair.
            if (isRaw) {
                val rawType = RawJavaType(lower, upper, 0)
                TypeCheckers.instance.checkSubtype(lower, upper)
                return rawType
            }
            return TypeFactory.flexibleType(lower, upper)
        }
        if (javaType is ArrayJavaType) {
            return transformArrayType(javaType, attributes, false)
        }
        if (javaType is WildcardType) {
            val bound = javaType.bound()
            // A bounded wildcard maps to its bound with the same attributes. An unbounded
            // wildcard, like a null Java type, maps to the built-ins' default bound.
            if (bound != null) {
                return toKotlinType(bound, attributes)
            }
            return components.module.builtIns().defaultBound()
        }
        if (javaType == null) {
            return components.module.builtIns().defaultBound()
        }
        k.v(javaType, "Unsupported type: ")
        return null
    }

    @Throws(RemoteException::class)
    override fun sendPendingIntent(client: ConnectedClient, completion: TaskSource) {
        val options = primary as ClientOptions
        val request = secondary as LocationRequestData
        val pendingIntent = tertiary as PendingIntent
        val locationClient = client as LocationServiceClient
        val callback = TaskCallback(completion, 1)
        // The request object is changed here: it takes the context tag from the client options
        // before being wrapped.
        request.contextTag = options.contextTag
        val serviceHolder = locationClient.serviceConnection.holder as ServiceHolder
        (serviceHolder.client as LocationServiceClient).checkConnected()
        val service = serviceHolder.service()
        // The update carries the request, the pending intent and a callback tied to `completion`,
        // so the task source is completed through that callback.
        val update = UpdateRequest(1, request, null, pendingIntent, null, callback)
        val parcel = service.L0()
        Parcels.writeTyped(parcel, update)
        service.j2(parcel, 59)
    }

    override fun release() {
    }

    override fun restoreLong(defaultValue: Long, key: String) {
        val prefix = primary as String
        // A missing key restores as `defaultValue`, and the value is always written to the
        // `Bundle`.
        val value = (secondary as Data).getLong(prefix + key, defaultValue)
        (tertiary as Bundle).putLong(key, value)
    }

    override fun createEntry(block: (Any?) -> Unit): Any {
        // Calls the configuration factory on each call and hands the result to `block` before the
        // instance is built, so `block` can adjust it. Each entry shares the constructor's key and
        // body.
        val config = (primary as () -> Any?).invoke()
        block(config)
        return PluginInstance(tertiary as InstanceKey, config, secondary as ((PluginSetup) -> Unit)?)
    }

    override fun restoreBoolean() {
        val prefix = primary as String
        (tertiary as Bundle).putBoolean(
            "notification_intent_reconstruct_from_data",
            (secondary as Data).getBoolean(prefix + "notification_intent_reconstruct_from_data", false)
        )
    }

    override fun restoreIntentList(key: String) {
        // Intent lists are stored under the key plus ":intent_data". Each entry holds only the
        // intent's data URI, so restored intents carry nothing but that URI.
        val dataKey = (primary as String?) + key + ":intent_data"
        val stringArray = (secondary as Data).getStringArray(dataKey) ?: return
        val list = ArrayList<Intent?>(stringArray.size)
        for (i in stringArray.indices) {
            val value = stringArray[i]
            // Empty strings become null entries. A missing array writes nothing to the `Bundle`.
            list.add(if (value.isEmpty()) null else Intent().setData(Uri.parse(value)))
        }
        (tertiary as Bundle).putParcelableArrayList(key, list)
    }

    override fun restoreString(key: String) {
        val prefix = primary as String
        // A missing key puts null into the `Bundle` under the bare key.
        val value = (secondary as Data).getString(prefix + key)
        (tertiary as Bundle).putString(key, value)
    }
}
