package app.dispatch

import android.app.PendingIntent
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import aliases.TypeAliasDescriptor

import annotations.UseSiteTarget

import apiclient.ApiClientImpl
import apiclient.ClientCallbacks
import apiclient.ClientState
import apiclient.ConnectingState
import apiclient.ConnectionHost

import apis.ApiInfo

import attributes.AttributeSet

import auth.AuthStateStore
import auth.TokenResponseCallback
import auth.TokenResult

import branching.BranchErrors

import bridge.TaskResultForwarder

import builtins.BuiltInChecks
import builtins.BuiltInNames

import bytes.ByteString
import bytes.RopeByteString

import clients.ApiClientConnection
import clients.BaseServiceClient
import clients.Checks

import collections.CollectionUtils

import com.google.android.gms.internal.ads.pt0
import com.google.android.gms.internal.ads.s30
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui.newsticker.ui.NewstickerFragment
import com.prirador.shared.presentation.auth.AuthAction

import connection.ConnectionOutcome

import convert.IterableConversions

import declarations.ClassDescriptor
import declarations.ConstructorDescriptor
import declarations.ModuleDescriptor
import declarations.PackageFragmentDescriptor
import declarations.PackageViewDescriptor
import declarations.PropertyAccessorDescriptor
import declarations.PropertyDescriptorImpl
import declarations.PropertyGetterDescriptor
import declarations.PropertySetterDescriptor
import declarations.ReceiverParameterDescriptor
import declarations.TypeParameterDescriptor
import declarations.ValueParameterDescriptor

import descriptor.DescriptorVisitor
import descriptor.FunctionDescriptor

import descriptorutil.DescriptorChecks

import errors.Failures

import graph.NeighborSource

import holders.ValueHolder

import http.HttpResponse

import inject.InstanceFactory

import javaload.JavaPackagePart

import json.JsonNode
import json.JsonNullNode
import json.JsonObjectNode

import jsonstream.JsonTokenReader

import jsonwriter.JsonValueWriter
import jsonwriter.WriterConfig

import keyvalue.KeyValueSource

import loader.PackagePartFinder

import logcontext.ContextMapAdapter

import logging.AppLogger

import metrics.AttributeKeys
import metrics.AttributeSetBuilder
import metrics.ExportSettings

import modulebuilder.ModuleBuilder

import kotlin.reflect.jvm.internal.impl.name.Name
import names.SpecialNames

import net.openid.appauth.AuthorizationException

import newsticker.RefreshControllerImpl

import perf.PerfSession

import providers.CachingProvider
import providers.ValueFactory

import recorders.LocalRecorder
import recorders.NoopRecorder
import recorders.RemoteRecorder

import reflect.ReflectJavaClass

import reflection.ClassReference

import app.paywall2.Refreshable

import remote.ParcelWriter
import remote.PendingApiCall
import remote.RemoteServiceClient
import remote.RemoteServiceProxy
import remote.StatusCallbackBinder

import render.AccessorRenderingPolicy
import render.DescriptorRenderer
import render.ParameterLambda
import render.RendererLambda
import render.RendererModifier
import render.RendererOptions

import reporting.Reporter

import app.capping.EPaperItemsListener
import repository.PodcastRepository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import serialization.ArgumentsProvider
import serialization.FixedProvider
import serialization.SerializerCollector

import serializers.ValueSerializer

import shared.Helpers

import storage.FileStore
import storage.StorageModule
import storage.StorageProvider

import support.ContextThreadLocal
import support.JsonParsing

import tasks.SuccessListener
import tasks.TaskCompletion
import tasks.TaskImpl

import textstore.TextStore

import kotlin.reflect.jvm.internal.impl.types.KotlinType as TypeInfo

import java.io.File
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.net.URI
import java.net.URISyntaxException
import java.util.Arrays
import java.util.Collections
import java.util.Stack
import java.util.WeakHashMap
import java.util.function.Supplier

/**
 * One class fills many callback roles. kind picks the role and target holds the object that role
 * works on. Each member casts target to its own type, so calling a member on an instance built for
 * another role throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class MultiDispatcher :
    NeighborSource,
    ClientState,
    DescriptorVisitor,
    Callback<Any>,
    ViewBinding,
    Refreshable,
    ContextMapAdapter,
    SerializerCollector,
    TokenResponseCallback,
    ClientCallbacks,
    SuccessListener,
    Reporter,
    pt0,
    ValueFactory
{
    // Set once by every constructor; the when branches below only test 5, 7, 11, 12, 18, 19, 21,
    // 23, 24 and 27.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    // kind is always 5 here, whatever type is. The recorder starts as NoopRecorder, and that value
    // is kept whenever no branch replaces it.
    constructor(type: Int, supplier: Supplier<*>, settings: ExportSettings, endpoint: String) {
        kind = 5
        val mode = settings.mode
        val level = mode.level
        var recorder: Any? = NoopRecorder.INSTANCE
        when (com.bumptech.glide.j.c(type)) {
            0 -> {
                // A mode ordinal outside 0..10 leaves the NoopRecorder in place.
                when (mode.ordinal) {
                    in 0..10 -> recorder = LocalRecorder(supplier, mode)
                }
                target = recorder
            }
            1 -> {
                // At level 4 no remote recorder is built and target stays NoopRecorder.
                if (level != 4) {
                    var attributes: AttributeSet
                    try {
                        val uri = URI(endpoint)
                        val builder = AttributeSetBuilder(1, false)
                        val host = uri.host
                        if (host != null) {
                            builder.put(AttributeKeys.HOST, host)
                        }
                        var port = uri.port
                        if (port == -1) {
                            // fall back to the scheme's default port
                            val scheme = uri.scheme
                            if ("https" == scheme) {
                                port = 443
                            } else if ("http" == scheme) {
                                port = 80
                            }
                        }
                        // Other schemes without an explicit port have no default, so PORT is left
                        // out instead of being recorded as -1.
                        if (port != -1) {
                            builder.put(AttributeKeys.PORT, port.toLong())
                        }
                        attributes = builder.build()
                    } catch (e: URISyntaxException) {
                        // An endpoint that does not parse still yields a RemoteRecorder, just with
                        // no host or port attributes.
                        attributes = AttributeSet.EMPTY
                    }
                    recorder = RemoteRecorder(supplier, level, settings, attributes)
                }
                target = recorder
            }
            else -> Failures.raise("Unhandled case: " + androidx.datastore.preferences.protobuf.a_2.A(type))
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(host: ConnectionHost) {
        kind = 21
        // A weak reference, so this dispatcher never keeps the host alive; release() does nothing
        // once the host is collected.
        target = WeakReference(host)
    }

    constructor(outer: MultiDispatcher, forwarder: TaskResultForwarder) {
        kind = 23
        target = forwarder
    }

    // target stays null, so only members that never read target work on such an instance.
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(source: KeyValueSource) {
        kind = 11
        target = TextStore(source, Charsets.UTF_8)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                ThreadLocal<Any?>()
                target = ContextThreadLocal()
            }
            // A set backed by WeakHashMap, so elements drop out once nothing else references them.
            18 -> target = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
            // Any kind other than 12, 18 or 24 gets a Stack, which is what pushByteString works
            // on.
            24 -> target = TaskImpl()
            else -> target = Stack<Any>()
        }
    }

    override fun clear() {
        val ton = target as ContextThreadLocal
        val it = ton.get() as MutableMap<*, *>?
        
        if (it != null) {
            it.clear()
            ton.remove()
        }
    }
    
    override fun snapshotThreadLocalMap(): Map<*, *>?
    {
        val it = (target as ContextThreadLocal).get() as Map<*, *>?
        
        if (it != null) {
            // Returns a copy, so later changes by the caller never reach this thread's stored
            // context.
            return HashMap(it)
        }
        
        return null
    }
    
    override fun setThreadLocalMap(map: Map<*, *>?)
    {
        // The stored map is a copy of the argument; null stores null rather than removing the
        // slot.
        val copy = if (map != null) HashMap(map) else null
        (target as ContextThreadLocal).set(copy)
    }

    override fun release() {
        when (kind) {
            19 -> {
                val client = target as ApiClientImpl
                // Every connection is disconnected before the scopes are emptied.
                for (connection in client.clients.values as Collection<ApiClientConnection>) {
                    connection.disconnect()
                }
                client.registry.scopes = Collections.emptySet()
            }

            else -> {
                // Every kind except 19 expects a WeakReference to a ConnectionHost here.
                val host = (target as WeakReference<ConnectionHost>).get()
                host?.refresh()
            }
        }
    }

    override fun rebuildSession() {
        val client = target as ApiClientImpl
        val lock = client.lock
        lock.lock()
        try {
            // State is swapped and released while the lock is held, so no waiter sees a half-built
            // state.
            client.state = ConnectingState(
                client,
                client.settings,
                client.apiFlags,
                client.availability,
                client.builder,
                lock,
                client.context
            )
            client.state.release()
            // Condition.signalAll requires the caller to hold the lock, so it has to come before
            // the unlock in finally.
            client.connectedCondition.signalAll()
        } finally {
            client.lock.unlock()
        }
    }
    
    // These five methods only forward to the ModuleBuilder in target, passing true on every
    // registration.
    override fun subscribeTo(kClass: ClassReference, provider: (Any?) -> Any?)
    {
        (target as ModuleBuilder).registerPolymorphicDefaultSerializer(kClass, provider, true)
    }
    
    override fun subscribeCallback(kClass: ClassReference, provider: (Any?) -> Any?)
    {
        (target as ModuleBuilder).registerContextualSerializer(kClass, ArgumentsProvider(provider), true)
    }
    
    override fun subscribeListener(kClass: ClassReference, serializer: ValueSerializer)
    {
        (target as ModuleBuilder).registerContextualSerializer(kClass, FixedProvider(serializer), true)
    }
    
    override fun subscribeAsync(kClass: ClassReference, provider: (Any?) -> Any?)
    {
        (target as ModuleBuilder).registerPolymorphicDefaultDeserializer(kClass, provider, true)
    }
    
    override fun mapAndSubscribe(baseClass: ClassReference, subClass: ClassReference, serializer: ValueSerializer)
    {
        (target as ModuleBuilder).registerPolymorphicSerializer(baseClass, subClass, serializer,  true)
    }

    fun serializeToString(value: Any?): String {
        val out = StringWriter()

        try {
            val writer = (target as WriterConfig).run {
                JsonValueWriter(out, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues)
            }

            writer.add(value)
            writer.finish()
            // The IOException handler below swallows failures, so the caller gets whatever reached
            // the writer before the error.
            writer.output.flush()
        } catch (e: IOException) {
        }

        return out.toString()
    }

    
    // startTime must come from System.currentTimeMillis; e.g. a start of 1000 read at 1250 records
    // 250 ms.
    override fun recordDuration(type: Int, startTime: Long) {
        val session = target as PerfSession
        session.tracker.recordLoad(
            type,
            System.currentTimeMillis() - startTime
        )
    }

    override fun recordFailure(text: String, type: Int, startTime: Long) {
        val session = target as PerfSession
        session.tracker.recordError(
            type,
            System.currentTimeMillis() - startTime,
            null,
            null,
            text
        )
    }

    fun pushByteString(byteString: ByteString) {
        if (byteString.isBalanced()) {
            val length = byteString.size()
            val depthLengths = RopeByteString.MIN_LENGTH_BY_DEPTH
            // a miss yields the insertion point; step back to the depth below it
            var depth = Arrays.binarySearch(depthLengths, length)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            // depth + 1 must stay inside MIN_LENGTH_BY_DEPTH, so a balanced piece has to be
            // shorter than the last bound in the table.
            val minLength = depthLengths[depth + 1]
            val stack = target as Stack<ByteString>
            
            // A top piece shorter than the next depth's bound is merged into this one rather than
            // left beside it, which keeps the stack's sizes rising from top to bottom.
            if (!stack.isEmpty() && stack.peek().size() < minLength) {
                val newSize = depthLengths[depth]
                var left = stack.pop()
                
                // Popped pieces go on the left because the stack holds earlier bytes below later
                // ones; swapping the arguments would reorder the content.
                while (!stack.isEmpty() && stack.peek().size() < newSize) {
                    left = RopeByteString(stack.pop(), left)
                }
                
                var rope = RopeByteString(left, byteString)
                
                while (!stack.isEmpty()) {
                    val lengths = RopeByteString.MIN_LENGTH_BY_DEPTH
                    // The merged rope may now belong to a deeper level, so its depth is recomputed
                    // each round before it is compared with the next piece down.
                    var ropeDepth = Arrays.binarySearch(lengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    if (stack.peek().size() >= lengths[ropeDepth]) {
                        // Stops once the piece below is at least the bound for the rope's next
                        // depth; that piece and everything under it stay separate.
                        break
                    }
                    rope = RopeByteString(stack.pop(), rope)
                }

                stack.push(rope)
                return
            }

            stack.push(byteString)
            return
        }
        // An unbalanced rope is split left then right, so its leaves are pushed in byte order; any
        // other unbalanced type is rejected below.
        if (byteString is RopeByteString) {
            pushByteString(byteString.left)
            pushByteString(byteString.right)
            return
        }
        val typeName = byteString.javaClass.toString()
        Failures.raiseUnexpected(
            s30.o(StringBuilder(typeName.length + 49), "Has a new type of ByteString been created? Found ", typeName)
        )
    }
    
    override fun ensureConnected(call: PendingApiCall): PendingApiCall {
        // Every call is rejected in this state; nothing is queued.
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    override fun onItemChanged(
        result: ConnectionOutcome?,
        api: ApiInfo,
        flag: Boolean
    ) = Unit

    override fun onStatusChanged(progress: Int) {
    }
    
    override fun onSaveState(outState: Bundle?) {
    }
    
    // Kind 27 builds a new StorageProvider on every call; any other kind reads the value held by
    // the ValueHolder.
    override fun createValue(): Any? {
        return (when (kind) {
            27 -> {
                val module = target as StorageModule
                val factory = InstanceFactory(module)
                val provider = CachingProvider(factory)
                
                StorageProvider(provider)
            }
            else -> (target as ValueHolder).value
        })
    }
    
    override fun getRoot(): View = target as LinearLayout

    override fun isReady() = true

    @Throws(RemoteException::class)
    override fun runRemoteCall(client: ApiClientConnection, completion: TaskCompletion) {
        val pendingIntent = target as PendingIntent
        val serviceClient: BaseServiceClient = client as RemoteServiceClient
        val forwarder = TaskResultForwarder(completion)
        // Checked first, so nothing is written to a parcel for a client that is not connected.
        serviceClient.checkConnected()
        Checks.checkNotNull(pendingIntent, "PendingIntent must be specified.")
        val binder = StatusCallbackBinder(forwarder)
        val service = serviceClient.service as RemoteServiceProxy
        val packageName = serviceClient.context.packageName
        val parcel = service.L0()
        // Write order pendingIntent, binder, package name and the call code 2 must match what the
        // remote side reads.
        ParcelWriter.writeParcelable(parcel, pendingIntent)
        parcel.writeStrongBinder(binder)
        parcel.writeString(packageName)
        service.j2(parcel, 2)
    }

    override fun onRefreshDone() {
        val value = (target as NewstickerFragment)
            .refreshControllerLazy
            .value as RefreshControllerImpl

        // A null token drops every pending callback and message on that handler, so no queued
        // refresh runs after reset().
        value.handler.removeCallbacksAndMessages(null)
        value.reset()
    }

    override fun getNeighbors(node: Any?): Iterable<*> {
        val resolver = target as SupertypeClassResolver
        val supertypes = (node as ClassDescriptor).typeConstructor.supertypes as Collection<TypeInfo>
        val result = ArrayList<Any>()
        for (type in supertypes) {
            // Supertypes whose classifier is missing or is not a ClassDescriptor are skipped, as
            // are classes the resolver returns null for.
            val classifier = type.constructor.declarationDescriptor
            val original = classifier?.original
            val classDescriptor = original as? ClassDescriptor
            val entry = if (classDescriptor != null) resolver.resolve(classDescriptor) else null
            if (entry != null) {
                result.add(entry)
            }
        }
        return result
    }

    fun findClassDescriptor(byteCode: ReflectJavaClass): ClassDescriptor? {
        val cls = byteCode
        val fqName = cls.fqName()
        val javaClass = cls.klass
        val declaringClass = javaClass.declaringClass
        val outerClass = if (declaringClass != null) ReflectJavaClass(declaringClass) else null

        // Nested classes are found through the outer class's inner-class scope, recursing up to
        // the top-level class; a missing outer gives null.
        if (outerClass != null) {
            // 19 is the lookup location code passed to the scope
            val classifier = findClassDescriptor(outerClass)
                ?.innerClassesScope
                ?.getContributedClassifier(Name.identifier(javaClass.simpleName), 19)
            if (classifier is ClassDescriptor) {
                return classifier
            }
        } else {
            // Top-level classes are looked up in the parent package, and only the first package
            // part found is consulted.
            val packagePart = IterableConversions.toList(
                (target as PackagePartFinder).findPackageParts(fqName.parent())
            ).firstOrNull() as JavaPackagePart?
            if (packagePart != null) {
                val scope = packagePart.components.javaScope
                return scope.findClass(Name.identifier(javaClass.simpleName), cls)
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun parseJsonObject(response: HttpResponse): JsonObjectNode? {
            val body = response.body
            if (body != null) {
                val text = body.string()
                if (text != null) {
                    val reader = StringReader(text)
                    val element: JsonNode
                    try {
                        val jsonReader = JsonTokenReader(reader)
                        element = JsonParsing.parse(jsonReader)
                        // Trailing content after the value is rejected; a top-level JSON null
                        // skips that check.
                        if (element !is JsonNullNode && jsonReader.peekToken() != 10) {
                            throw JsonSyntaxException("Did not consume the entire document.")
                        }
                    } catch (e: MalformedJsonException) {
                        // Parse errors surface as JsonSyntaxException and other I/O failures as
                        // JsonIOException, so callers catch only those.
                        throw JsonSyntaxException(e)
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    } catch (e: IOException) {
                        throw JsonIOException(e)
                    }
                    if (element is JsonObjectNode) {
                        return element
                    }
                    // Valid JSON that is not an object gives null here, as does a missing body or
                    // text.
                    com.google.firebase.messaging.k.x(element, "Not a JSON Object: ")
                    return null
                }
            }
            return null
        }
    }
    
    fun renderFunction(functionDescriptor: FunctionDescriptor, builder: StringBuilder) {
        val e = target as DescriptorRenderer
        val modifiers = e.options
        val rendererModifiers = e.options
        
        // With startFromName, output begins at the name: annotations, modifiers, the fun keyword,
        // type parameters and receiver are all left out.
        if (!e.startFromName) {
            val properties = RendererOptions.PROPERTIES
            // startFromDeclarationKeyword drops annotations and modifiers but still writes "fun".
            if (!(rendererModifiers.startFromDeclarationKeyword.getValue(rendererModifiers, properties[5]) as Boolean)) {
                e.renderAnnotations(builder, functionDescriptor, null)

                e.renderContextReceivers(builder, functionDescriptor.contextReceiverParameters)

                e.renderVisibility(functionDescriptor.visibility, builder)

                e.renderModalityForCallable(builder, functionDescriptor)

                if (rendererModifiers.includeAdditionalModifiers.getValue(rendererModifiers, properties[42]) as Boolean) {
                    e.renderMemberModifiers(functionDescriptor, builder)
                }

                e.renderOverride(builder, functionDescriptor)

                if (rendererModifiers.includeAdditionalModifiers.getValue(rendererModifiers, properties[42]) as Boolean) {
                    // "operator" is written only when no overridden function is already an
                    // operator, unless alwaysRenderModifiers is set; e.g. an override of an
                    // operator plus prints nothing.
                    val rendersNotSingleOperator = functionDescriptor.isOperator
                            && functionDescriptor.overriddenDescriptors.let { overridden ->
                        overridden.isEmpty()
                                || overridden.none { (it as FunctionDescriptor).isOperator }
                                || rendererModifiers.alwaysRenderModifiers.getValue(rendererModifiers, properties[38]) as Boolean
                    }
                    val needsInfixKeyword = functionDescriptor.isInfix
                            && functionDescriptor.overriddenDescriptors.let { overridden ->
                        overridden.isEmpty()
                                || overridden.none { (it as FunctionDescriptor).isInfix }
                                || rendererModifiers.alwaysRenderModifiers.getValue(rendererModifiers, properties[38]) as Boolean
                    }
                    e.renderModifier(
                        builder,
                        functionDescriptor.isTailrec,
                        "tailrec"
                    )
                    e.renderModifier(builder, functionDescriptor.isSuspend, "suspend")
                    e.renderModifier(builder, functionDescriptor.isInline, "inline")
                    e.renderModifier(builder, needsInfixKeyword, "infix")
                    e.renderModifier(builder, rendersNotSingleOperator, "operator")
                } else {
                    // With additional modifiers off, suspend is still written, since it changes
                    // how the function is called.
                    e.renderModifier(builder, functionDescriptor.isSuspend, "suspend")
                }

                e.renderMemberKind(builder, functionDescriptor)

                if (e.verbose) {
                    if (functionDescriptor.isHiddenToOvercomeSignatureClash) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (functionDescriptor.isHiddenForResolutionEverywhereBesideSupercalls) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }

            builder.append(e.renderKeyword("fun"))
            builder.append(" ")

            e.renderTypeParameters(functionDescriptor.typeParameters, builder, true)

            val receiver = functionDescriptor.extensionReceiverParameter
            if (receiver != null) {
                e.renderAnnotations(builder, receiver, UseSiteTarget.RECEIVER)
                val type = receiver.type
                builder.append(e.renderForReceiver(type))
                builder.append(".")
            }
        }
        
        e.renderName(functionDescriptor, builder, true)
        
        e.renderValueParameters(
            functionDescriptor.valueParameters,
            functionDescriptor.hasSynthesizedParameterNames(),
            builder
        )

        e.renderReceiverAfterName(builder, functionDescriptor)
        
        val returnType = functionDescriptor.returnType
        val properties = RendererOptions.PROPERTIES

        if (!(modifiers.withoutReturnType.getValue(modifiers, properties[10]) as Boolean)) {
            // Unit is written as a return type only when unitReturnType is set; a null return type
            // prints "[NULL]".
            if ((modifiers.unitReturnType.getValue(modifiers, properties[9]) as Boolean) || (returnType == null || !BuiltInChecks.isTypeOf(
                    returnType,
                    BuiltInNames.UNIT
                ))
            ) {
                builder.append(": ").append(
                    if (returnType == null) "[NULL]"
                    else e.renderType(returnType)
                )
            }
        }

        e.renderWhereSuffix(builder, functionDescriptor.typeParameters)
    }

    override fun visitTypeAlias(packageView: PackageViewDescriptor, data: Any?): Any? {
        val stringBuilder = (data as StringBuilder)
        val renderer = target as DescriptorRenderer
        renderer.renderPackageHeader(packageView.fqName, "package", stringBuilder)
        
        if (renderer.options.debugMode) {
            stringBuilder.append(" in context of ")
            renderer.renderName(packageView.module, stringBuilder, false)
        }
        
        return Unit
    }

    override fun visitTypeParameter(typeAlias: TypeAliasDescriptor, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = target as DescriptorRenderer
        
        renderer.renderAnnotations(builder, typeAlias, null)
        
        renderer.renderVisibility(typeAlias.visibility, builder)
        
        renderer.renderMemberModifiers(typeAlias, builder)
        builder.append(renderer.renderKeyword("typealias"))
        builder.append(" ")
        renderer.renderName(typeAlias, builder, true)
        renderer.renderTypeParameters(typeAlias.declaredTypeParameters, builder, false)
        renderer.renderCapturedTypeParameters(typeAlias, builder)
        builder.append(" = ").append(
            renderer.renderType(typeAlias.underlyingType)
        )
        
        return Unit
    }

    override fun visitPackageView(data: Any?, module: ModuleDescriptor): Any? {
        val stringBuilder = data as StringBuilder
        (target as DescriptorRenderer).renderName(module, stringBuilder, true)
        return Unit
    }

    override fun visitFunction(typeParameter: TypeParameterDescriptor, data: Any?): Any? {
        val stringBuilder = data as StringBuilder
        
        (target as DescriptorRenderer)
            .renderTypeParameter(typeParameter, stringBuilder, true)
        
        return Unit
    }

    override fun visitFunctionDeclaration(function: FunctionDescriptor, data: Any?): Any? {
        renderFunction(function, data as StringBuilder)
        return Unit
    }

    override fun visitConstructor(constructorDescriptor: ConstructorDescriptor, data: Any?): Any? {
        val isPrimary = constructorDescriptor.isPrimary
        val stringBuilder = data as StringBuilder
        val renderer = target as DescriptorRenderer
        var needConstructorSemicolon = false
        renderer.renderAnnotations(stringBuilder, constructorDescriptor, null)
        
        val r2 = renderer.options
        val properties = RendererOptions.PROPERTIES
        
        // Visibility is printed when renderDefaultVisibility is on or the containing class's
        // modality is not 2.
        if (((r2.renderDefaultVisibility.getValue(r2, properties[13]) as Boolean)
                    || constructorDescriptor.containingDeclaration.modality != 2)
            && renderer.renderVisibility(constructorDescriptor.visibility, stringBuilder)
        ) {
            needConstructorSemicolon = true
        }

        renderer.renderMemberKind(stringBuilder, constructorDescriptor)

        // Once visibility is printed the keyword is forced, giving "private constructor(...)"
        // rather than a bare parameter list.
        if (r2.renderConstructorKeyword.getValue(r2, properties[39]) as Boolean
            || !isPrimary
            || needConstructorSemicolon
            ) {
            stringBuilder.append(renderer.renderKeyword("constructor"))
            needConstructorSemicolon = true
        }

        val classDescriptor = constructorDescriptor.constructedClass
        
        if (r2.secondaryConstructorsAsPrimary.getValue(r2, properties[24]) as Boolean) {
            if (needConstructorSemicolon) {
                stringBuilder.append(" ")
            }
            renderer.renderName(classDescriptor, stringBuilder, true)
            renderer.renderTypeParameters(constructorDescriptor.typeParameters, stringBuilder, false)
        }

        renderer.renderValueParameters(
            constructorDescriptor.valueParameters,
            constructorDescriptor.hasSynthesizedParameterNames(), stringBuilder
        )

        if (r2.renderConstructorDelegation.getValue(r2, properties[15]) as Boolean) {
            if (!isPrimary) {
                val primary = classDescriptor.primaryConstructor
                if (primary != null) {
                    val parameters = (primary.valueParameters as List<ValueParameterDescriptor>).let { params ->
                        mutableListOf<ValueParameterDescriptor>().apply {
                            for (p in params) {
                                // Delegation lists only primary parameters with no default and no
                                // vararg; e.g. (a: Int, b: Int = 0) renders " : this(a)".
                                if (!p.declaresDefaultValue() && (p.varargElementType == null)) add(p)
                            }
                        }
                    }
                    // With no such parameters, no delegation clause is written.
                    if (parameters.isNotEmpty()) {
                        stringBuilder.apply {
                            append(" : ")
                            append(renderer.renderKeyword("this"))
                            append(
                                CollectionUtils.joinToString(
                                    parameters, ", ", "(", ")", ParameterLambda.INSTANCE, 24
                                )
                            )
                        }
                    }
                }
            }
        }
        
        if (r2.secondaryConstructorsAsPrimary.getValue(r2, RendererOptions.PROPERTIES[24]) as Boolean) {
            renderer.renderWhereSuffix(stringBuilder, constructorDescriptor.typeParameters)
        }

        return Unit
    }

    override fun visitAnonymousInitializer(
        fragment: PackageFragmentDescriptor,
        data: Any?
    ): Any? {
        val builder = data as StringBuilder
        val renderer = target as DescriptorRenderer
        
        renderer.renderPackageHeader(fragment.fqName, "package-fragment", builder)
        
        if (renderer.options.debugMode) {
            builder.append(" in ")
            renderer.renderName(fragment.containingDeclaration, builder, false)
        }
        return Unit
    }
    
    override fun visitVariable(parameter: ValueParameterDescriptor, data: Any?): Any? {
        val stringBuilder = (data as StringBuilder)
        
        (target as DescriptorRenderer)
            .renderValueParameter(parameter, true, stringBuilder, true)
        
        return Unit
    }

    override fun notifyAuthResult(
        response: TokenResult?,
        ex: AuthorizationException?
    ) {
        val b2 = target as AuthStateStore
        
        // Updated first so the tokens read below already reflect this response.
        b2.update(response, ex)
        
        val code: String?
        val state1: String?
        val ex1: AuthorizationException?
        
        if (ex == null) {
            code = b2.accessToken
            state1 = b2.idToken
            ex1 = null
        } else {
            code = null
            state1 = null
            ex1 = ex
        }
        
        // Pending actions are detached under the lock and run outside it, so an action may use the
        // store again; actions queued meanwhile are not run here.
        val copy = synchronized(b2.lock) {
            val store = target as AuthStateStore
            val pending = store.pendingActions
            
            store.pendingActions = null
            pending
        } as ArrayList<AuthAction>
        
        for (delegate in copy) {
            delegate.execute(code, state1, ex1)
        }
    }

    override fun visitGetter(
        getter: PropertyGetterDescriptor,
        data: Any?
    ): Any? {
        renderAccessor(getter, data as StringBuilder, "getter")
        return Unit
    }

    override fun visitSetter(
        setter: PropertySetterDescriptor,
        data: Any?
    ): Any? {
        renderAccessor(setter, data as StringBuilder, "setter")
        return Unit
    }
    
    fun renderAccessor(
        accessor: PropertyAccessorDescriptor,
        builder: StringBuilder,
        prefix: String
    ) {
        val renderer = target as DescriptorRenderer
        val r2 = renderer.options
        val ordinal = (r2.propertyAccessorRenderingPolicy.getValue(r2, RendererOptions.PROPERTIES[31])
                as AccessorRenderingPolicy).ordinal
        
        // Policy ordinal 0 prints "getter for" or "setter for" and the property, ordinal 1 renders
        // the accessor as a full function, and any other ordinal prints nothing.
        if (ordinal != 0) {
            if (ordinal != 1) {
                return
            }
            renderFunction(accessor, builder)
            return
        }
        renderer.renderMemberModifiers(accessor, builder)
        builder.append("$prefix for ")
        
        val property = accessor.correspondingProperty
        
        DescriptorRenderer.renderProperty(renderer, property, builder)
    }
    
    override fun visitClass(classDescriptor: ClassDescriptor, data: Any?): Any? {
        val stringBuilder = (data as StringBuilder)
        val renderer = target as DescriptorRenderer
        val r2 = renderer.options
        // Such a class gets no visibility, type parameters, constructor or supertypes below.
        val isDefaultObject = classDescriptor.kind == 4

        if (!renderer.startFromName) {
            renderer.renderAnnotations(stringBuilder, classDescriptor, null)
            
            renderer.renderContextReceivers(
                stringBuilder,
                classDescriptor.contextReceivers
            )
            
            if (!isDefaultObject) {
                renderer.renderVisibility(classDescriptor.visibility, stringBuilder)
            }
            // Modality is skipped for kind 2 with modality 4 and for singleton kinds with modality
            // 1.
            if ((classDescriptor.kind != 2 || classDescriptor.modality != 4)
                && (!Helpers.isSingletonKind(classDescriptor.kind) || classDescriptor.modality != 1)
                ) {
                renderer.renderModality(
                    stringBuilder,
                    classDescriptor.modality,
                    DescriptorRenderer.hasImplicitModality(classDescriptor)
                )
            }
            
            renderer.renderMemberModifiers(classDescriptor, stringBuilder)
            renderer.renderModifier(
                stringBuilder,
                renderer.modifiers.contains(RendererModifier.INNER)
                        && classDescriptor.isInner,
                "inner"
            )
            renderer.renderModifier(
                stringBuilder, 
                renderer.modifiers.contains(RendererModifier.DATA)
                        && classDescriptor.isData, 
                "data"
            )
            renderer.renderModifier(
                stringBuilder,
                renderer.modifiers.contains(RendererModifier.INLINE) 
                        && classDescriptor.isInline, 
                "inline"
            )
            renderer.renderModifier(
                stringBuilder,
                renderer.modifiers.contains(RendererModifier.VALUE) 
                        && classDescriptor.isValue,
                "value"
            )
            renderer.renderModifier(
                stringBuilder,
                renderer.modifiers.contains(RendererModifier.FUN)
                        && classDescriptor.isFun,
                "fun"
            )
            
            stringBuilder.append(
                renderer.renderKeyword(
                    if (classDescriptor.isCompanionObject) "companion object"
                    else when (com.bumptech.glide.j.c(classDescriptor.kind)) {
                        0 -> "class"
                        1 -> "interface"
                        2 -> "enum class"
                        3 -> "enum entry"
                        4 -> "annotation class"
                        5 -> "object"
                        else -> {
                            // Returns null instead of Unit, and nothing after the modifiers is
                            // appended.
                            BranchErrors.noMatch()
                            return null
                        }
                    }
                )
            )
        }
        
        if (!DescriptorChecks.isCompanionObject(classDescriptor)) {
            if (!renderer.startFromName) {
                DescriptorRenderer.renderSpaceIfNeeded(stringBuilder)
            }
            renderer.renderName(classDescriptor, stringBuilder, true)
        } else {
            if (r2.renderCompanionObjectName.getValue(r2, RendererOptions.PROPERTIES[30])
                    as Boolean
                ) {
                if (renderer.startFromName) {
                    stringBuilder.append("companion object")
                }
                DescriptorRenderer.renderSpaceIfNeeded(stringBuilder)
                
                val containing = classDescriptor.containingDeclaration
                if (containing != null) {
                    stringBuilder.append("of ")
                    stringBuilder.append(
                        renderer.formatName(
                            containing.name, 
                            false
                        )
                    )
                }
            }
            
            // The default companion name is hidden unless verbose; any other name is always
            // written.
            if (renderer.verbose || classDescriptor.name != SpecialNames.DEFAULT_COMPANION_NAME) {
                if (!renderer.startFromName) {
                    DescriptorRenderer.renderSpaceIfNeeded(stringBuilder)
                }
                stringBuilder.append(
                    renderer.formatName(classDescriptor.name, true)
                )
            }
        }

        if (!isDefaultObject) {
            val typeParameters = classDescriptor.declaredTypeParameters
            renderer.renderTypeParameters(typeParameters, stringBuilder, false)
            renderer.renderCapturedTypeParameters(classDescriptor, stringBuilder)

            if (!Helpers.isSingletonKind(classDescriptor.kind)
                && r2.classWithPrimaryConstructor.getValue(r2, RendererOptions.PROPERTIES[7]) as Boolean
            ) {
                val primary = classDescriptor.primaryConstructor
                if (primary != null) {
                    stringBuilder.append(" ")
                    renderer.renderAnnotations(stringBuilder, primary, null)
                    renderer.renderVisibility(primary.visibility, stringBuilder)
                    stringBuilder.append(renderer.renderKeyword("constructor"))
                    
                    renderer.renderValueParameters(
                        primary.valueParameters,
                        primary.hasSynthesizedParameterNames(),
                        stringBuilder
                    )
                }
            }

            if (!(r2.withoutSuperTypes.getValue(r2, RendererOptions.PROPERTIES[21]) as Boolean)
                && !BuiltInChecks.isNothing(classDescriptor.defaultType)
            ) {
                val superTypes = classDescriptor.typeConstructor.supertypes as Collection<TypeInfo>
                // Supertypes are omitted when the only one is Any or Any?, when the class type is
                // Nothing, or when withoutSuperTypes is set.
                if (!superTypes.isEmpty()
                    && (superTypes.size != 1 || !BuiltInChecks.isAnyOrNullableAny(superTypes.iterator().next()))
                ) {
                    DescriptorRenderer.renderSpaceIfNeeded(stringBuilder)
                    stringBuilder.append(": ")

                    CollectionUtils.joinTo(
                        superTypes, stringBuilder, ", ", null, null,
                        RendererLambda(renderer, 2), 60
                    )
                }
            }

            renderer.renderWhereSuffix(stringBuilder, typeParameters)
        }
        
        return Unit
    }

    override fun visitReceiverParameter(
        receiver: ReceiverParameterDescriptor,
        data: Any?
    ): Any? {
        (data as StringBuilder).append(receiver.name)
        return Unit
    }

    override fun visitProperty(
        property: PropertyDescriptorImpl,
        data: Any?
    ): Any? {
        val builder = data as StringBuilder
        DescriptorRenderer.renderProperty(
            target as DescriptorRenderer,
            property,
            builder
        )
        
        return Unit
    }

    override fun onSuccess(result: Any?) {
        when(kind) {
            23 -> {
                (target as TaskResultForwarder).completion.task.complete()
            }
            else -> {
                val store = target as FileStore
                val names = result as List<*>
                val currentVersion = store.versionSource.currentVersion()
                
                for (file in store.listStoredFiles() as ArrayList<File>) {
                    // A file is deleted only if it is absent from names and its version differs
                    // from the current one; a listed file survives whatever its version.
                    if (!names.contains(file.name) && FileStore.readVersion(file) != currentVersion) {
                        FileStore.deleteFile(file)
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        // For kind 7 the failure is only logged; podcast failure listeners fire for every other
        // kind.
        if (kind == 7) {
            AppLogger.tree.error(Helpers.concat("Failed to fetch epaper list: ", throwable))
            return
        }

        val c1 = target as PodcastRepository
        
        for (function0 in c1.failureListeners) { 
            function0.invoke()
        }
    }
    
    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        if (kind == 7) {
            // A null epaper body is only logged; the repository is not told.
            if (response.body() == null) {
                AppLogger.tree.error("Empty response body for epaper list!")
            } else {
                val e1 = target as EPaperItemsListener
                val a = response.body() as Array<EPaperItemVO>
                
                e1.onItemsReceived(a)
            }

            return
        }

        // A null body keeps the previous podcastSeries and notifies failure listeners.
        val a = response.body() as Array<PodcastSeriesVO>?
        val c1 = target as PodcastRepository

        if (a != null) {
            c1.podcastSeries = ArrayList(a.asList())
            
            val files = c1.downloadDir.listFiles()
            
            if (files != null) {
                for (file in files) {
                    // The last path segment is compared with podcast guids, so stored files must
                    // be named by guid.
                    val segment = file.path.split("/").last()
                    
                    val all = c1.podcastSeries.flatMap { series ->
                        series.elements
                    }
                    
                    // drop stored files that no longer belong to any podcast
                    if (all.firstOrNull { podcast -> podcast.guid == segment } == null) {
                        c1.deleteDownload(segment)
                    }
                }
            }
            
            // Local paths are copied onto the fresh series before the existence check below, which
            // would otherwise see only null paths and delete nothing.
            for (downloaded in c1.loadDownloadedPodcasts() as ArrayList<PodcastUiVO>) {
                val all = c1.podcastSeries.flatMap { series ->
                    series.elements
                }

                val selected = all.filter { podcast -> podcast.guid == downloaded.guid }
                
                if (!selected.isEmpty()) {
                    // Only the first element with that guid gets the paths; any later duplicates
                    // keep null.
                    selected.first().mp3LocalStoragePath = downloaded.mp3LocalStoragePath
                    selected.first().imageLocalStoragePath = downloaded.imageLocalStoragePath
                }
            }

            val allElements = c1.podcastSeries.flatMap { series ->
                series.elements
            }

            for (podcast in allElements) {
                val mp3LocalStoragePath = podcast.mp3LocalStoragePath
                val missingAudio = if (mp3LocalStoragePath != null) !File(mp3LocalStoragePath).exists() else false
                val imageLocalStoragePath = podcast.imageLocalStoragePath
                val missingImage = if (imageLocalStoragePath != null) !File(imageLocalStoragePath).exists() else false
                
                // A missing audio or image file is enough to delete the whole download; null paths
                // count as present.
                if (!missingAudio && !missingImage) {
                    continue
                }
                c1.deleteDownload(podcast.guid)
            }

            // Success listeners run last, after the list and the stored files agree.
            for (cb in c1.successListeners) { cb.invoke() }
        } else {
            AppLogger.tree.error("Empty response body for podcasts")

            for (cb in c1.failureListeners) { 
                cb.invoke()
            }
        }
    }
}
