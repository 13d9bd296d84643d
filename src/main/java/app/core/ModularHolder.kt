package app.core

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

import backends.BackendLookup

import com.google.android.gms.internal.ads.bl_2
import com.google.android.gms.internal.ads.bq0
import com.google.android.gms.internal.ads.dk_2
import com.google.android.gms.internal.ads.mv
import com.google.android.gms.internal.ads.tv
import com.google.android.gms.internal.ads.y61
import com.google.android.gms.internal.ads.yp0
import com.google.android.gms.internal.ads.zj_2
import com.google.common.util.concurrent.k0

import components.AnnotationCollector
import components.Binder
import components.ComponentManager
import components.Loader
import components.Registry

import config.AdsConfig

import configs.Config

import constants.Constant

import contexts.ContextHolder

import defaults.EmptyList
import defaults.EmptyState

import deferred.DeferredValue

import definitions.Scope

import delegates.InstanceHolder
import delegates.ReadWriteDelegate

import dispatch.DefaultDispatcher

import discovery.DiscoveryDocument

import entries.Entry

import eventlog.EventLog

import events.EventCoordinator
import events.EventDispatcher
import events.EventNotifier
import events.EventParser

import fetching.TypedFactory

import formatting.TypeNames

import functions.BinaryFunction
import functions.UnaryFunction

import inject.CachedProvider
import inject.InstanceFactory

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

import kinds.DefinitionKind

import lambdas.ListWrapper

import lists.ListUtils

import logging.AdLog

import mapping.Mapper

import media.MediaComponent
import media.MediaConfig
import media.MediaLoader
import media.MediaRenderer
import media.MediaTracker

import metadata.PropertyRef
import metadata.TypeRef

import modules.ModuleRef

import names.NameQualifier

import naming.ClassIdentifier
import naming.Identifier

import net.openid.appauth.AuthorizationServiceDiscovery.MissingArgumentException

import org.json.JSONException
import org.json.JSONObject

import platform.PlatformInfo

import providers.InstanceSource

import qualifiers.Qualifier

import reflection.ArgumentVisitor
import reflection.ArrayVisitor

import registry.ComponentSet
import registry.EntryWrapper

import runtime.RuntimeService

import scheduling.TaskScheduler

import services.ServiceLocator

import signals.QueryResult
import signals.SignalGenerator

import sources.Source
import sources.SourceFactory

import storage.Store

import suppliers.ValueSupplier

import sync.Guard

import tuples.Cell
import tuples.TypedPair

import values.ClassLiteral
import values.SingleValue

import widgets.RootLayout

import wrappers.TypedHolder

/**
 * One class serves many unrelated roles, chosen by the constructor and recorded in kind. The five
 * slots mean something different for each kind. Every method casts the slots to the types its own
 * constructor stored, so a method called on a holder from another constructor fails with a
 * ClassCastException.
 */
class ModularHolder : InstanceFactory,
  ArgumentVisitor,
  y61,
  ValueSupplier,
  ViewBinding,
  ReadWriteDelegate,
  SourceFactory {

  @JvmField
  val kind: Int
  @JvmField
  var queueOrList: Any? = null
  @JvmField
  val primary: Any?
  @JvmField
  var secondary: Any? = null
  @JvmField
  var separator: Any? = null
  @JvmField
  var extra: Any? = null

  /**
   * The lazy lists are forced through .value here, so their contents are captured once at
   * construction. Later additions go through addListener and addRequest.
   */
  constructor(components: ComponentSet) {
    kind = 17
    primary = ListUtils.copyToList(components.items as Collection<*>)
    secondary = ListUtils.copyToList(components.pairs as Collection<*>)
    separator = ListUtils.copyToList(components.entries as Collection<*>)
    val lazyPairs = components.lazyPairs.value as List<*>
    val list = ArrayList<Any?>()
    for (pair in lazyPairs as Iterable<TypedPair>) {
      list.add(ListWrapper(pair, 6))
    }
    queueOrList = list
    val lazyEntries = components.lazyEntries.value as List<*>
    val list1 = ArrayList<Any?>()
    for (entry in lazyEntries as Iterable<Entry>) {
      list1.add(EntryWrapper(entry, 0))
    }
    extra = list1
  }

  constructor(
    generator: SignalGenerator?,
    future: k0?,
    info: tv?,
    callback: mv?,
    tracker: yp0?,
  ) {
    kind = 7
    primary = future
    secondary = info
    separator = callback
    queueOrList = tracker
    extra = generator
  }

  constructor(
    scope: Scope,
    qualifier: Qualifier,
    type: TypeRef,
    name: NameQualifier?,
    definitionKind: DefinitionKind?,
  ) {
    kind = 2
    primary = scope
    secondary = qualifier
    separator = type
    queueOrList = name
    extra = definitionKind
    StringBuilder("t:'").append(TypeNames.nameOf(type)).append("' - q:'").append(name).append('\'')
  }

  constructor(
    root: NestedScrollView?,
    layout: LinearLayout?,
    webView: WebView?,
    titleView: TextView?,
    subtitleView: TextView?,
    bodyView: TextView?,
  ) {
    kind = 12
    primary = root
    secondary = webView
    separator = titleView
    queueOrList = subtitleView
    extra = bodyView
  }

  /**
   * Slot layout for the persisted queue: preferences in primary, storage key in secondary, item
   * separator in separator. createQueue reads all three back.
   */
  constructor(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) {
    kind = 3
    queueOrList = ArrayDeque<Any?>()
    primary = preferences
    secondary = "topic_operation_queue"
    separator = ","
    extra = executor
  }

  constructor(
    key: String?,
    reader: BinaryFunction?,
    defaultValue: Any?,
    filter: UnaryFunction?,
    writer: BinaryFunction?,
  ) {
    kind = 16
    primary = key
    secondary = reader
    separator = defaultValue
    queueOrList = filter
    extra = writer
  }

  constructor(host: Host?, origin: Origin, cell: Cell?) {
    kind = 0
    primary = host
    secondary = origin
    separator = cell
    queueOrList = cell
    extra = DeferredValue(this, origin)
  }

  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
    this.kind = kind
    primary = first
    secondary = second
    separator = third
    queueOrList = fourth
    extra = fifth
  }

  /**
   * The slots are crossed on purpose: registration goes in queueOrList and end-session in
   * separator, not in parameter order. toJson reads the same crossed slots.
   */
  constructor(
    authorizationEndpoint: Uri,
    tokenEndpoint: Uri,
    registrationEndpoint: Uri?,
    endSessionEndpoint: Uri?,
  ) {
    kind = 15
    primary = authorizationEndpoint
    secondary = tokenEndpoint
    queueOrList = registrationEndpoint
    separator = endSessionEndpoint
    extra = null
  }

  /**
   * The document is kept in extra so that toJson writes it back as discoveryDoc. A round trip
   * through fromJson then takes the discovery path again.
   */
  constructor(discovery: DiscoveryDocument) {
    kind = 15
    extra = discovery
    primary = discovery.read(DiscoveryDocument.AUTHORIZATION_ENDPOINT) as Uri?
    secondary = discovery.read(DiscoveryDocument.TOKEN_ENDPOINT) as Uri?
    queueOrList = discovery.read(DiscoveryDocument.REGISTRATION_ENDPOINT) as Uri?
    separator = discovery.read(DiscoveryDocument.END_SESSION_ENDPOINT) as Uri?
  }

  /**
   * primary and secondary both hold parent. The visit methods forward to it through primary, and
   * visitEnd closes it through secondary.
   */
  constructor(
    parent: AnnotationCollector?,
    collector: AnnotationCollector?,
    name: Identifier?,
    elements: ArrayList<*>?,
  ) {
    kind = 5
    secondary = parent
    separator = collector
    queueOrList = name
    extra = elements
    primary = parent
  }

  constructor(config: Config) {
    kind = 6
    primary = config
    queueOrList = EmptyState
    extra = EmptyList
  }

  companion object {

    /** Restores the queued topic operations stored in [preferences]. */
    @JvmStatic
    fun createQueue(
      preferences: SharedPreferences?,
      executor: ScheduledThreadPoolExecutor?,
    ): ModularHolder {
      val holder = ModularHolder(preferences, executor)
      // All queue access happens under the deque's own lock. The same lock should guard any later
      // reads or writes of it.
      val queue = holder.queueOrList as ArrayDeque<Any?>
      synchronized(queue) {
        queue.clear()
        val stored = (holder.primary as SharedPreferences)
          .getString(holder.secondary as String, "") ?: ""
        // A stored string with no ',' counts as no queue at all and gives an empty deque.
        if (TextUtils.isEmpty(stored) || !stored.contains(holder.separator as String)) {
          return holder
        }
        val parts = stored.split(Regex(holder.separator as String))
        if (parts.isEmpty()) {
          Log.e(
            "FirebaseMessaging",
            "Corrupted queue. Please check the queue contents and item separator provided"
          )
        }
        // Empty parts are dropped. For example, "a,,b," splits into "a", "", "b", "" and queues
        // only "a" and "b". The separator is used as a regex, and ',' has no special meaning
        // there.
        for (part in parts) {
          if (!TextUtils.isEmpty(part)) {
            queue.add(part)
          }
        }
      }
      return holder
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject): ModularHolder {
      com.bumptech.glide.f.e(json, "json object cannot be null")
      // A stored discovery document takes priority over the separate endpoint fields. Its
      // missing-argument error is turned into a JSONException, so callers handle a single
      // exception type.
      if (json.has("discoveryDoc")) {
        try {
          val discovery = DiscoveryDocument(json.optJSONObject("discoveryDoc"))
          return ModularHolder(discovery)
        } catch (e: MissingArgumentException) {
          throw JSONException("Missing required field in discovery doc: " + e.d)
        }
      }
      // Authorization and token endpoints are required. Registration and end-session endpoints are
      // optional and stay null when absent.
      com.bumptech.glide.f.c("missing authorizationEndpoint", json.has("authorizationEndpoint"))
      com.bumptech.glide.f.c("missing tokenEndpoint", json.has("tokenEndpoint"))
      return ModularHolder(
        com.bumptech.glide.e.u("authorizationEndpoint", json),
        com.bumptech.glide.e.u("tokenEndpoint", json),
        com.bumptech.glide.e.v("registrationEndpoint", json),
        com.bumptech.glide.e.v("endSessionEndpoint", json)
      )
    }
  }

  /**
   * Valid only for the ComponentSet holder, whose secondary slot holds the copied pair list.
   */
  fun addListener(mapper: Mapper, type: TypeRef) {
    (secondary as ArrayList<Any?>).add(
      TypedPair(mapper, type)
    )
  }

  /**
   * Valid only for the ComponentSet holder, where queueOrList is a mutable ArrayList.
   */
  fun addRequest(factory: TypedFactory, type: TypeRef) {
    (queueOrList as ArrayList<Any?>).add(
      TypedHolder(factory, type, 11)
    )
  }

  fun toJson(): JSONObject {
    val json = JSONObject()
    com.bumptech.glide.e.J(json, "authorizationEndpoint", (primary as Uri).toString())
    com.bumptech.glide.e.J(json, "tokenEndpoint", (secondary as Uri).toString())
    // Optional endpoints are left out of the JSON when null rather than written as null.
    val registrationEndpoint = queueOrList as Uri?
    if (registrationEndpoint != null) {
      com.bumptech.glide.e.J(json, "registrationEndpoint", registrationEndpoint.toString())
    }
    val endSessionEndpoint = separator as Uri?
    if (endSessionEndpoint != null) {
      com.bumptech.glide.e.J(json, "endSessionEndpoint", endSessionEndpoint.toString())
    }
    val discovery = extra as DiscoveryDocument?
    if (discovery != null) {
      com.bumptech.glide.e.L(json, "discoveryDoc", discovery.json)
    }
    return json
  }

  override fun create(): Any {
    val context = ((primary as ModuleRef).target as ContextHolder).context
    val config = (secondary as Source).create()
    val renderer = (separator as Source).create()
    val loader = (queueOrList as Source).create()
    val tracker = (extra as Source).create()
    return MediaComponent(
      context,
      config as MediaConfig,
      renderer as MediaRenderer,
      loader as MediaLoader,
      tracker as MediaTracker
    )
  }

  override fun get(): Any {
    // Kinds 4 and 1 build their own types. Every other kind falls through to DefaultDispatcher,
    // which expects a DeferredValue in separator.
    return when (kind) {
      4 -> {
        EventCoordinator(
          (primary as InstanceSource).get() as Registry,
          (secondary as InstanceSource).get() as Store,
          (separator as InstanceSource).get() as Binder,
          (queueOrList as InstanceSource).get() as EventDispatcher,
          (extra as CachedProvider).get() as EventNotifier
        )
      }

      1 -> {
        ComponentManager(
          (this.primary as InstanceHolder).instance as PlatformInfo,
          (this.secondary as InstanceSource).get() as Store,
          (this.separator as InstanceSource).get() as EventParser,
          (this.queueOrList as CachedProvider).get() as Loader,
          (this.extra as InstanceSource).get() as RuntimeService
        )
      }

      else -> {
        DefaultDispatcher(
          (primary as InstanceSource).get() as Executor,
          (secondary as InstanceSource).get() as BackendLookup,
          (separator as DeferredValue).get() as TaskScheduler,
          (queueOrList as InstanceSource).get() as EventLog,
          (extra as InstanceSource).get() as Guard
        )
      }
    }
  }

  override fun getRoot(): View {
    return when (kind) {
      // Any kind not listed, including 7 or 15, is cast as a ConstraintLayout and fails unless
      // primary really holds one.
      10 -> primary as CoordinatorLayout
      11 -> primary as RootLayout
      12 -> primary as NestedScrollView
      else -> primary as ConstraintLayout
    }
  }

  override fun getValue(
    thisRef: Any,
    property: PropertyRef,
  ): Any? {
    val reader = secondary as BinaryFunction
    val key = primary as String?
    return reader.invoke(key ?: property.name, separator)
  }

  override fun setValue(
    thisRef: Any,
    property: PropertyRef,
    value: Any?,
  ) {
    var key = primary as String?
    if (key == null) {
      key = property.name
    }
    // The write happens only when the filter accepts the key. apply() persists asynchronously and
    // does not report failure.
    if ((queueOrList as UnaryFunction).invoke(key) as Boolean) {
      ((extra as BinaryFunction).invoke(key, value) as SharedPreferences.Editor).apply()
    }
  }

  override fun q(result: Any?) {
    val callback = separator as mv?
    val tracker = queueOrList as yp0
    val future = primary as k0
    val generator = extra as SignalGenerator
    val generating = generator.generating
    val queryResult = result as QueryResult?
    val bq = SignalGenerator.trackerFor(future, secondary as tv)
    // The generating flag is set before the enabled check, so it stays true even when generation
    // is disabled.
    generating.set(true)
    val enabledFlag: zj_2 = dk_2.r8

    // This path returns before the try below, so its finally never runs. The tracker is handed to
    // bq here instead.
    if (!(AdsConfig.instance.flags.read(enabledFlag) as Boolean)) {
      if (callback != null) {
        try {
          callback.y("QueryInfo generation has been disabled.")
        } catch (e: RemoteException) {
          AdLog.error("QueryInfo generation has been disabled." + e.toString())
        }
      }
      if (bl_2.e.r() as Boolean && bq != null) {
        tracker.f("QueryInfo generation has been disabled.")
        tracker.c(false)
        bq.a(tracker)
        bq.h()
      }
      return
    }

    // The tracker is handed over on every path once the callback has been notified.
    try {
      // A null result is still reported as success, with all-null arguments to the callback.
      if (queryResult == null) {
        callback?.o1(null, null, null)
        tracker.c(true)
        return
      }
      val requestJson = try {
        JSONObject(queryResult.requestString)
      } catch (e: JSONException) {
        AdLog.warning("Failed to create JSON object from the request string.")
        callback?.y("Internal error for request JSON: " + e.toString())
        tracker.d(e)
        tracker.c(false)
        ServiceLocator.instance.reporter.report("SignalGeneratorImpl.generateSignals.onSuccess", e)
        return
      }
      if (TextUtils.isEmpty(requestJson.optString("request_id", ""))) {
        AdLog.warning("The request ID is empty in request JSON.")
        callback?.y("Internal error: request ID is empty in request JSON.")
        tracker.f("Request ID empty")
        tracker.c(false)
        return
      }
      val extras: Bundle? = queryResult.extras
      val addCounter = generator.addCounter
      val idKey = generator.idKey
      val counterKey = generator.counterKey
      // -1 marks a missing counter, so a counter the caller already set is never overwritten.
      if (addCounter && extras != null && extras.getInt(counterKey, -1) == -1) {
        extras.putInt(counterKey, generator.counter.get())
      }
      if (generator.addId && extras != null && TextUtils.isEmpty(extras.getString(idKey))) {
        // The device identifier is computed at most once per generator and reused for later
        // requests.
        if (TextUtils.isEmpty(generator.cachedId)) {
          generator.cachedId = ServiceLocator.instance.utils.deviceIdentifier(
            generator.context,
            generator.versionInfo.version
          )
        }
        extras.putString(idKey, generator.cachedId)
      }
      callback?.o1(extras, queryResult.queryInfo, queryResult.requestString)
      tracker.c(true)
    } catch (e: RemoteException) {
      tracker.d(e)
      tracker.c(false)
      AdLog.errorWithCause("", e)
      ServiceLocator.instance.reporter.report("SignalGeneratorImpl.generateSignals.onSuccess", e)
    } finally {
      if (bl_2.e.r() as Boolean && bq != null) {
        bq.a(tracker)
        bq.h()
      }
    }
  }

  override fun y(throwable: Throwable) {
    var message = throwable.message
    val reportFlag: zj_2 = dk_2.x8
    // The flag only chooses immediate or deferred reporting. The tracker and callback handling
    // below run either way.
    if (AdsConfig.instance.flags.read(reportFlag) as Boolean) {
      ServiceLocator.instance.reporter.reportImmediately("SignalGeneratorImpl.generateSignals", throwable)
    } else {
      ServiceLocator.instance.reporter.report("SignalGeneratorImpl.generateSignals", throwable)
    }
    // The tracker is reported even when no callback is registered.
    val bq: bq0? = SignalGenerator.trackerFor(primary as k0, secondary as tv)
    if (bl_2.e.r() as Boolean && bq != null) {
      val tracker = queueOrList as yp0
      tracker.d(throwable)
      tracker.c(false)
      bq.a(tracker)
      bq.h()
    }
    val callback = separator as mv? ?: return
    try {
      // This one message reaches the callback unchanged. Every other message gets the "Internal
      // error. " prefix, and a null message becomes "Internal error. null".
      if ("Unknown format is no longer supported." != message) {
        message = "Internal error. $message"
      }
      callback.y(message)
    } catch (e: RemoteException) {
      AdLog.errorWithCause("", e)
    }
  }

  /**
   * The parent is closed first. Then the single collected element is stored under name in the
   * collector's arguments.
   */
  override fun visitEnd() {
    (secondary as AnnotationCollector).visitEnd()
    val collector = separator as AnnotationCollector
    val name = queueOrList as Identifier
    val value = SingleValue(ListUtils.single(extra as ArrayList<*>) as Constant)
    (collector.arguments as HashMap<Any?, Any?>).put(name, value)
  }

  override fun visitAnnotation(classId: ClassIdentifier, name: Identifier): ArgumentVisitor? {
    return (primary as AnnotationCollector).visitAnnotation(classId, name)
  }

  override fun visitClassLiteral(name: Identifier, value: ClassLiteral) {
    (primary as AnnotationCollector).visitClassLiteral(name, value)
  }

  override fun visitEnum(name: Identifier, enumClassId: ClassIdentifier, entryName: Identifier) {
    (primary as AnnotationCollector).visitEnum(name, enumClassId, entryName)
  }

  override fun visitArray(name: Identifier): ArrayVisitor? {
    return (primary as AnnotationCollector).visitArray(name)
  }

  override fun visit(name: Identifier, value: Any?) {
    (primary as AnnotationCollector).visit(name, value)
  }
}
