package loading

import adcallback.LoadCallback
import adexec.AdExecutors
import adflags.AdsFlags
import adrequest.AdLoadRequest
import adresults.LoadedAd
import adtasks.LoadTask
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.DeadObjectException
import android.util.Log
import android.view.View
import android.widget.GridLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import annotations.AnnotationSet
import appset.LocalAppSetClient
import appsetcore.AppSetRequestHandler
import backoff.Backoff
import bitmaps.BitmapConfigs
import callables.DeclarationContainer
import callables.FunctionRef
import callables.MutablePropertyRef0
import callables.MutablePropertyRef1
import callables.MutablePropertyRef2
import callables.PropertyRef0
import callables.PropertyRef1
import callables.PropertyRef2
import app.capping.EPaperItemsListener
import checks.CheckFailures
import clocks.WallClock
import codec.DataEncoder
import codec.EncodeOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.ads.dk_2
import com.google.android.gms.internal.ads.el_2
import com.google.android.gms.internal.ads.in1
import com.google.android.gms.internal.ads.q5_2
import com.google.android.gms.internal.ads.r70
import com.google.android.gms.internal.ads.s30
import com.google.android.gms.internal.ads.t81
import com.google.android.gms.internal.ads.ts
import com.google.android.gms.internal.ads.vi0
import com.google.android.gms.internal.ads.y61
import com.google.android.gms.internal.ads.zj_2
import com.google.android.gms.internal.play_billing.p1
import com.google.common.util.concurrent.y_2
import com.google.firebase.perf.metrics.Trace
import com.prirador.live.R
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.epaper.ui.EPaperActivity
import contexts.ContextHolder
import declarations.ClassDecl
import declarations.ConstructorDecl
import declarations.ModuleDecl
import declarations.PackageViewDecl
import declarations.PropertyDecl
import declarations.PropertyGetterDecl
import declarations.PropertySetterDecl
import declarations.ReceiverParameter
import declarations.TypeAliasDecl
import declarations.TypeParameterDecl
import declarations.ValueParameterDecl
import descriptors.AccessLevel
import descriptors.DeclarationOwner
import descriptors.DeclarationVisitor
import descriptors.DescriptorCopier
import descriptors.ElementVisitor
import descriptors.FunctionDecl
import dispatch.EventQueue
import epaperlogic.EPaperArchivePresenter
import epaperlogic.EPaperOverviewPresenter
import epaperui.ArchiveFilterClickListener
import epaperui.EPaperTileView
import errors.Failures
import events.TrackedEvent
import fragments.PackageFragmentDecl
import functional.BiMapper
import functions.FunctionDeclImpl
import futures.FailureValue
import futures.FutureBase
import futures.TaskFuture
import imaging.BitmapBackedImage
import imaging.DrawnImage
import imaging.EventSink
import imaging.ImageLoaderImpl
import imaging.ImageRequests
import imaging.UriData
import indexing.NamedLookup
import inject.InstanceSupplier
import io.Branches
import io.FilePath
import io.ImmutableBytes
import io.OutputBuffer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import keys.KeyMaker
import kinds.TypeMatcher
import logfactory.LoggerLookup
import logfactory.NamedLog
import logging.LogSink
import loghelpers.CallerContext
import loghelpers.CallerLookup
import loghelpers.LogReport
import lookup.NameResolver
import memcache.CacheKey
import memcache.CachedValue
import memcache.MemoryCacheImpl
import memcache.StrongEntry
import memcache.WeakEntry
import multimap.KeyedValues
import multimap.MultiValueMap
import naming.Identifier
import paths.PathParser
import pools.ArrayBufferPool
import pools.BaseMultiMap
import records.Entry
import records.EntryMatcher
import records.Keys
import records.RecordTable
import remote.ServiceClient
import remote.ServiceInterface
import request.CacheMode
import request.ImageRequestSpec
import request.LoadOptions
import request.OptionKeys
import request.RequestExtras
import scopes.LazyMembers
import sessions.SessionInfo
import setup.LoaderSetup
import sizing.PixelCount
import sizing.ScaleMode
import sizing.SizePrecision
import sizing.TargetSize
import tasks.ChainStep
import tasks.CompletionListener
import tasks.PendingTask
import tasks.PendingTaskImpl
import tracing.TraceLog
import transforms.ValueFunction
import types.TypeRef
import perfproto.TraceRecord
import metrics.CounterValue
import viewmodel.RefreshTask
import viewmodel.ScreenModel
import viewmodel.UiState
import wire.VarintReader
import wrappers.WrappingLoader

// Holds one target object and acts in the role selected by [kind].
open class MultiRoleHolder(@JvmField var target: Any?, @JvmField val kind: Int) :
    DataLoaderFactory,
    DataEncoder,
    InstanceSupplier,
    EntryMatcher,
    DescriptorCopier,
    BiMapper,
    LogSink,
    DeclarationVisitor,
    NameResolver,
    ChainStep,
    EPaperItemsListener,
    ElementVisitor,
    y61,
    CompletionListener,
    MultiValueMap {

    /**
     * Kind selects the default target from initialTarget. Kind 22 starts with a null target, so
     * any role that casts target fails until it is assigned.
     */
    constructor(kind: Int) : this(initialTarget(kind), kind)

    constructor(imageLoader: ImageLoaderImpl, setup: LoaderSetup?) : this(imageLoader, 14)

    constructor(reader: VarintReader) : this(reader, 27) {
        ArrayList<Any>()
    }

    constructor(sink: OutputBuffer) : this(sink, 28)

    override fun setHidden(): DescriptorCopier {
        return this
    }

    override fun setSignatureChange(): DescriptorCopier {
        return this
    }

    override fun setReceiver(receiver: ReceiverParameter): DescriptorCopier {
        return this
    }

    override fun setAnnotations(annotations: AnnotationSet): DescriptorCopier {
        return this
    }

    /**
     * Kind 8 builds the archive's year and month filter and shows the first items. Every other
     * kind marks overview tiles whose stored copy has a different updateTS.
     */
    override fun onItemsReceived(items: Array<EPaperItemVO>) {
        when (kind) {
            8 -> {
                val years = ArrayList<Int>()
                val monthsByYear = LinkedHashMap<String, ArrayList<String>>()
                val presenter = target as EPaperArchivePresenter
                val results = ArrayList<Unit>(items.size)
                var index = 0
                for (item in items) {
                    val nextIndex = index + 1
                    // The year is the text before the first "-" in publicationDate. It is parsed
                    // with toInt, so a date without a numeric first field throws
                    // NumberFormatException.
                    val year = item.publicationDate.split("-").first()
                    // Years are kept as Int so they sort numerically later. monthsByYear is keyed
                    // by the year text and keeps first-seen order.
                    if (!years.contains(year.toInt())) {
                        years.add(year.toInt())
                        monthsByYear[year] = ArrayList()
                    }
                    // Months are deduplicated per year and kept in the order they first appear.
                    val month = EPaperArchivePresenter.formatMonth(presenter, item.publicationDate)
                    if (!monthsByYear[year]!!.contains(month)) {
                        monthsByYear[year]!!.add(month)
                    }
                    // Only the first initialCount items are pushed to the view. The rest still
                    // feed the filter.
                    if (index < presenter.initialCount) {
                        val archiveView = presenter.view
                        archiveView?.showItem(item)
                    }
                    // The filter is built once the item equals the last element. An empty array
                    // never reaches this point, so no filter is attached.
                    if (item == items.last()) {
                        val yearLabels = ArrayList<String>()
                        for (number in years.sorted()) {
                            yearLabels.add(number.toString())
                        }
                        val fragment: Fragment? = presenter.view
                        if (fragment != null) {
                            val monthsMap = monthsByYear.toMap()
                            // The fragment must be attached to an EPaperActivity. Otherwise the
                            // non-null assertion or the cast throws.
                            val activity: FragmentActivity = fragment.activity!!
                            val ePaperActivity = activity as EPaperActivity
                            val listener = ArchiveFilterClickListener(fragment, yearLabels, monthsMap, 0)
                            val binding = ePaperActivity.binding
                            (binding.toolbar as ToolbarView).binding.filterButton.setOnClickListener(listener)
                        }
                    }
                    results.add(Unit)
                    index = nextIndex
                }
            }
            else -> {
                val overview = (target as EPaperOverviewPresenter).view
                if (overview != null) {
                    overview.items = items
                    for (item in items) {
                        val contract = overview.presenter()
                        val id = item.id.toString()
                        val presenter = contract as EPaperOverviewPresenter
                        val stored = presenter.repository.findById(id)
                        // An item with no stored copy gets no label. The label appears only when a
                        // stored copy exists and its updateTS differs.
                        if (stored != null && stored.updateTS != item.updateTS) {
                            // gridHolder must be set, and the grid must hold a tile tagged with
                            // the stored id. findViewWithTag gives null otherwise, which fails
                            // here.
                            val gridHolder = overview.gridHolder!!
                            val tile: EPaperTileView =
                                (gridHolder.grid as GridLayout).findViewWithTag(stored.id.toString())
                            tile.binding.updateLabel.visibility = View.VISIBLE
                            tile.binding.updateLabel.text =
                                tile.context.resources.getString(R.string.epaper_update_label)
                            tile.binding.updateIcon.setImageDrawable(
                                ContextCompat.getDrawable(overview.requireContext(), R.drawable.ic_epaper_update)
                            )
                            tile.binding.updateIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun visitPackageFragment(descriptor: PackageFragmentDecl, data: Any?): Any? {
        return null
    }

    override fun visitReceiverParameter(descriptor: ReceiverParameter, data: Any?): Any? {
        return null
    }

    override fun visitClass(descriptor: ClassDecl, data: Any?): Any? {
        return null
    }

    override fun setOwner(owner: DeclarationOwner): DescriptorCopier {
        return this
    }

    override fun visitTypeAlias(descriptor: TypeAliasDecl, data: Any?): Any? {
        return null
    }

    /**
     * The reference arity is the number of receivers present, 0 to 2. isVar picks the mutable or
     * read-only reference type.
     */
    override fun visitProperty(descriptor: PropertyDecl, data: Any?): Any? {
        val container = target as DeclarationContainer
        val receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) +
            (if (descriptor.extensionReceiver != null) 1 else 0)
        if (descriptor.isVar) {
            if (receiverCount == 0) {
                return MutablePropertyRef0(container, descriptor)
            }
            if (receiverCount == 1) {
                return MutablePropertyRef1(container, descriptor)
            }
            if (receiverCount == 2) {
                return MutablePropertyRef2(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return PropertyRef0(container, descriptor)
            }
            if (receiverCount == 1) {
                return PropertyRef1(container, descriptor)
            }
            if (receiverCount == 2) {
                return PropertyRef2(container, descriptor)
            }
        }
        CheckFailures.unsupported(descriptor, "Unsupported property: ")
        return null
    }

    override fun matches(entry: Entry): Boolean {
        return entry.covers(target as Entry)
    }

    override fun visitPropertyGetter(descriptor: PropertyGetterDecl, data: Any?): Any? {
        return visitFunction(descriptor, data)
    }

    /**
     * The name's index is shifted by offset before the resolver sees it, and the result is shifted
     * back. With offset 3, a name at index 2 is passed as 5, and a returned 7 reads names[4]. An
     * absent name passes offset - 1.
     */
    override fun resolve(context: Any?, name: Any?): Any? {
        val text = name as String
        val lookup = target as NamedLookup
        val offsetLookup = lookup.offsetLookup
        val resolver = offsetLookup.resolver
        val names = lookup.names
        val number = resolver.resolveIndex(context, names.indexOf(text) + offsetLookup.offset) as Int?
        if (number != null) {
            return names[number - offsetLookup.offset] as String
        }
        return null
    }

    override fun setPreserveSource(): DescriptorCopier {
        return this
    }

    /**
     * Key and value are formatted with different flags, so the two sides are not interchangeable.
     */
    fun putValue(key: String, value: String) {
        (target as RecordTable).addPair(Keys.format(key, false), Keys.format(value, true))
    }

    fun readVarLong(): Long {
        return (target as VarintReader).readVarLong()
    }

    override fun putValues(values: Iterable<*>, key: String) {
        val table: BaseMultiMap = target as RecordTable
        val formattedKey = Keys.format(key, false)
        val formattedValues = values.map { Keys.format(it as String, true) }
        table.putValues(formattedValues, formattedKey)
    }

    /**
     * Builds the trace record. Subtraces are converted recursively through kind 26, each with its
     * own holder.
     */
    fun buildTraceProto(): TraceRecord {
        val builder = TraceRecord.newBuilder()
        builder.setName((target as Trace).g)
        builder.setStartTime((target as Trace).n.d)
        val trace = target as Trace
        builder.setDuration(trace.n.c(trace.o))
        for (counter in (target as Trace).h.values as Collection<CounterValue>) {
            val name = counter.name
            builder.putCounter(counter.count.get(), name)
        }
        val subtraces = (target as Trace).k
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces as ArrayList<Trace>) {
                builder.addSubtrace(MultiRoleHolder(subtrace, 26).buildTraceProto())
            }
        }
        val attributes: Map<String, String> = (target as Trace).attributes
        // copyOnWrite must come before builder.instance is mutated directly. Otherwise a message
        // already built from this builder could be changed.
        builder.copyOnWrite()
        TraceRecord.mutableCustomAttributes(builder.instance as TraceRecord).putAll(attributes)
        val lockedTrace = target as Trace
        // Sessions are copied under the lock on j_2, dropping nulls. The copy is taken before use
        // so concurrent additions cannot disturb the iteration.
        val sessions: List<SessionInfo> = synchronized(lockedTrace.j_2) {
            val nonNullSessions = ArrayList<SessionInfo>()
            for (session in lockedTrace.j_2 as List<SessionInfo?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val records = SessionInfo.toRecords(sessions)
        // Sessions are added only when toRecords yields a non-null result.
        if (records != null) {
            val recordList = records.asList()
            builder.copyOnWrite()
            TraceRecord.addAllSessions(builder.instance as TraceRecord, recordList)
        }
        return builder.build() as TraceRecord
    }

    fun readBytes(length: Long): ImmutableBytes {
        return (target as VarintReader).readBytes(length.toInt())
    }

    /**
     * Returns a memory-cache hit only if reading is enabled and the cached image still suits this
     * request's size, precision and hardware setting.
     */
    fun getCachedValue(request: ImageRequestSpec, key: CacheKey, size: TargetSize, scale: ScaleMode): CachedValue? {
        val policy = request.memoryCachePolicy
        val precision = request.precision
        if (policy.readEnabled) {
            val cache: MemoryCacheImpl? = (target as ImageLoaderImpl).memoryCache()
            val value: CachedValue? = if (cache != null) {
                // The strong LRU map is checked first. Weak entries are checked only on a strong
                // miss, and the first one whose image is still reachable wins.
                synchronized(cache.lock) {
                    val strongMap = (cache.strongCache.lru as q5_2).f as MutableMap<Any?, Any?>
                    val strong = strongMap[key] as StrongEntry?
                    var found: CachedValue? = if (strong != null) CachedValue(strong.image, strong.extras) else null
                    if (found == null) {
                        val weakCache = cache.weakCache
                        val weakEntries = (weakCache.entries as MutableMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (weakEntries != null) {
                            val count = weakEntries.size
                            for (i in 0 until count) {
                                val entry = weakEntries[i] as WeakEntry
                                val image = entry.image.get() as DrawnImage?
                                found = if (image != null) CachedValue(image, entry.extras) else null
                                if (found != null) {
                                    break
                                }
                            }
                            // prune runs after every weak lookup, hit or miss.
                            weakCache.prune()
                        }
                    }
                    // The nested block reuses cache.lock, which this thread already holds. JVM
                    // monitors are reentrant, so this does not block.
                    if (found != null && !found.image.shareable()) {
                        // Images that cannot be shared are taken out of the cache once handed out.
                        synchronized(cache.lock) {
                            val lru = cache.strongCache.lru as q5_2
                            val removed = (lru.f as MutableMap<Any?, Any?>).remove(key)
                            if (removed != null) {
                                lru.e = lru.d() - lru.f(key, removed)
                                lru.b(key, removed, null)
                            }
                            (cache.weakCache.entries as MutableMap<Any?, Any?>).remove(key)
                        }
                    }
                    found
                }
            } else {
                null
            }
            if (value != null) {
                val image = value.image
                val bitmapImage = image as? BitmapBackedImage
                var valid: Boolean
                val config = bitmapImage?.bitmap?.config
                // A HARDWARE bitmap is rejected unless the request allows hardware bitmaps. A null
                // config is treated as ARGB_8888 and so never matches.
                if (bitmapImage != null &&
                    (config ?: Bitmap.Config.ARGB_8888) == Bitmap.Config.HARDWARE &&
                    !(ImageRequests.extra(request, RequestExtras.allowHardware) as Boolean)
                ) {
                    valid = false
                } else {
                    // When the key carries a recorded size (added for transformed requests), only
                    // an exact match of size.toString() is accepted.
                    val cachedSize = key.extras["coil#size"] as String?
                    if (cachedSize != null) {
                        valid = cachedSize == size.toString()
                    } else {
                        val sampled = value.extras["coil#is_sampled"] as? Boolean
                        // Dimensions are rechecked only if the image was sampled, or a concrete
                        // size was asked with non-INEXACT precision. Otherwise the hit is accepted
                        // as is.
                        if ((sampled ?: false) || size != TargetSize.ORIGINAL && precision != SizePrecision.INEXACT) {
                            val width = image.width
                            val height = image.height
                            val maxSize: TargetSize = if (image is BitmapBackedImage) {
                                ImageRequests.extra(request, OptionKeys.maxSize) as TargetSize
                            } else {
                                TargetSize.ORIGINAL
                            }
                            val requestedWidth = size.width
                            val widthLimit = if (requestedWidth is PixelCount) requestedWidth.px else Int.MAX_VALUE
                            val maxWidth = maxSize.width
                            // Each target dimension is the smaller of the requested and max sizes.
                            // Non-pixel dimensions count as Int.MAX_VALUE.
                            val dstWidth = Math.min(widthLimit, if (maxWidth is PixelCount) maxWidth.px else Int.MAX_VALUE)
                            val requestedHeight = size.height
                            val heightLimit = if (requestedHeight is PixelCount) requestedHeight.px else Int.MAX_VALUE
                            val maxHeight = maxSize.height
                            val dstHeight =
                                Math.min(heightLimit, if (maxHeight is PixelCount) maxHeight.px else Int.MAX_VALUE)
                            var multiplier = dstWidth.toDouble() / width
                            val heightMultiplier = dstHeight.toDouble() / height
                            // If either dimension is unbounded, FIT is forced. Ordinal 0 keeps the
                            // larger multiplier and ordinal 1 the smaller. For a 100x200 image and
                            // a 50x50 target, ordinal 0 keeps 0.5 with a difference of 50, and
                            // ordinal 1 keeps 0.25 with a difference of 150.
                            val ordinal =
                                (if (dstWidth != Int.MAX_VALUE && dstHeight != Int.MAX_VALUE) scale else ScaleMode.FIT)
                                    .ordinal
                            val difference: Int
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    Branches.unreachable()
                                    return null
                                }
                                if (multiplier < heightMultiplier) {
                                    difference = Math.abs(dstWidth - width)
                                } else {
                                    difference = Math.abs(dstHeight - height)
                                    multiplier = heightMultiplier
                                }
                            } else if (multiplier > heightMultiplier) {
                                difference = Math.abs(dstWidth - width)
                            } else {
                                difference = Math.abs(dstHeight - height)
                                multiplier = heightMultiplier
                            }
                            valid = true
                            // A difference of at most 1 pixel is always accepted, absorbing
                            // rounding. Beyond that, precision ordinal 0 needs a multiplier of
                            // exactly 1.0. Ordinal 1 accepts a multiplier up to 1.0, meaning a
                            // cached image at least as large as the target.
                            if (difference > 1) {
                                val precisionOrdinal = precision.ordinal
                                if (precisionOrdinal == 0) {
                                    if (multiplier != 1.0) {
                                        valid = false
                                    }
                                } else {
                                    if (precisionOrdinal != 1) {
                                        Branches.unreachable()
                                        return null
                                    }
                                    if (!(multiplier <= 1.0)) {
                                        valid = false
                                    }
                                }
                            }
                        } else {
                            valid = true
                        }
                    }
                }
                if (valid) {
                    return value
                }
            }
        }
        return null
    }

    /**
     * Returns null when memory caching is disabled or no keyer produces a key. The first matching
     * keyer with a non-null key wins.
     */
    fun newCacheKey(request: ImageRequestSpec, data: Any, options: LoadOptions, eventSink: EventSink): CacheKey? {
        val policy = request.memoryCachePolicy
        val extras = request.memoryCacheExtras
        if (policy != CacheMode.DISABLED) {
            val keyers = (target as ImageLoaderImpl).components.keyers as List<*>
            val size = keyers.size
            var key: String? = null
            for (index in 0 until size) {
                val pair = keyers[index] as Pair<*, *>
                val keyMaker = pair.first as KeyMaker
                if ((pair.second as TypeMatcher).matches(data)) {
                    key = when (keyMaker.variant) {
                        0 -> {
                            val uri = data as UriData
                            if (uri.scheme == "android.resource") {
                                val text = uri.toString()
                                val configuration = options.context.resources.configuration
                                val configs = BitmapConfigs.ALL
                                // The night-mode bits are appended so light and dark variants of
                                // one resource are cached under different keys.
                                text + ":" + (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                            } else {
                                null
                            }
                        }
                        1 -> {
                            val uri = data as UriData
                            val scheme = uri.scheme
                            // Only file or scheme-less URIs with a path qualify. Asset files and
                            // requests without the file-stamp option get no key. The last-modified
                            // time in the key makes an edited file miss the cache.
                            if (scheme != null && scheme != "file" || uri.path == null) {
                                null
                            } else {
                                val configs = BitmapConfigs.ALL
                                if (uri.scheme == "file" &&
                                    ImageRequests.pathSegments(uri).firstOrNull() == "android_asset" ||
                                    !(ImageRequests.optionExtra(options, OptionKeys.fileStamp) as Boolean)
                                ) {
                                    null
                                } else {
                                    val path = ImageRequests.filePath(uri)
                                    if (path != null) {
                                        val fileStore = options.fileSystem
                                        val separator = FilePath.separator
                                        val lastModified = fileStore.metadata(PathParser.parse(path, false)).lastModified
                                        "$uri-$lastModified"
                                    } else {
                                        null
                                    }
                                }
                            }
                        }
                        else -> (data as UriData).value
                    }
                    if (key != null) {
                        break
                    }
                }
            }
            if (key == null) {
                return null
            }
            // With transformations, the size is added to a copied extras map. The request's own
            // extras stay unchanged, and hits stay size-specific.
            if (!(ImageRequests.extra(request, OptionKeys.transformations) as List<*>).isEmpty()) {
                val map = LinkedHashMap(extras)
                map["coil#size"] = options.size.toString()
                return CacheKey(key, map)
            }
            return CacheKey(key, extras)
        }
        return null
    }

    fun onListUpdated(list: List<*>) {
        val model = target as ScreenModel
        val state = model.uiState
        // The compare-and-set loop retries until no concurrent update has replaced the value in
        // between, so no write is lost.
        while (true) {
            val value = state.value
            if (state.compareAndSet(
                    value,
                    UiState.copyWith(
                        value as UiState, null, false, false, null, false, 0, true, null, false, null, false, false,
                        16255
                    )
                )
            ) {
                break
            }
        }
        // 300000 ms is five minutes before the refresh task runs.
        model.handler.postDelayed(RefreshTask(model, 0), 300000L)
    }

    fun track(event: TrackedEvent) {
        s30.t((target as EventQueue).enqueue(event))
    }

    fun skip(count: Int) {
        (target as VarintReader).skip(count)
    }

    override fun setParameters(parameters: List<*>): DescriptorCopier {
        return this
    }

    fun writeBytes(bytes: ImmutableBytes) {
        (target as OutputBuffer).write(bytes)
    }

    override fun keys(): Set<*> {
        return (com.bumptech.glide.e.j(target as RecordTable) as KeyedValues).keys()
    }

    // Writes the value as a base-128 varint, low groups first.
    fun writeVarint(value: Int) {
        var remaining = value
        var sink: OutputBuffer
        while (true) {
            sink = target as OutputBuffer
            if ((remaining and 0x7f.inv()) == 0) {
                break
            }
            sink.writeByte(remaining and 0x7f or 0x80)
            remaining = remaining ushr 7
        }
        sink.writeByte(remaining)
    }

    override fun build(): FunctionDecl {
        return target as FunctionDeclImpl
    }

    override fun visitValueParameter(descriptor: ValueParameterDecl, data: Any?): Any? {
        return null
    }

    // Writes the value as a base-128 varint, low groups first.
    fun writeVarLong(value: Long) {
        var remaining = value
        var sink: OutputBuffer
        while (true) {
            sink = target as OutputBuffer
            if ((0x7fL.inv() and remaining) == 0L) {
                break
            }
            sink.writeByte(remaining.toInt() and 0x7f or 0x80)
            remaining = remaining ushr 7
        }
        sink.writeByte(remaining.toInt())
    }

    override fun visitModule(descriptor: ModuleDecl, data: Any?): Any? {
        return null
    }

    @Throws(DeadObjectException::class)
    fun remoteService(): ServiceInterface {
        return (target as ServiceClient).service() as ServiceInterface
    }

    override fun visitPackageView(data: Any?, descriptor: PackageViewDecl): Any? {
        return null
    }

    /**
     * callKind must be non-zero; 0 throws.
     */
    override fun setCallKind(callKind: Int): DescriptorCopier {
        if (callKind == 0) {
            throw NullPointerException()
        }
        return this
    }

    override fun map(first: Any?, second: Any?): Any? {
        return (target as ValueFunction).apply(second)
    }

    /**
     * Each call builds a new client around the holder's context.
     */
    override fun get(): Any {
        val context = (target as ContextHolder).context as Context
        val clock = WallClock()
        val backoff = Backoff(20)
        return LocalAppSetClient(context, clock, backoff, 10)
    }

    override fun setVisibility(visibility: AccessLevel): DescriptorCopier {
        return this
    }

    override fun setDropOriginal(): DescriptorCopier {
        return this
    }

    /**
     * Copies the stream into the file through a 64 KiB pooled buffer. Returns false on
     * IOException, which is logged only when DEBUG is loggable for the tag.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val input = data as InputStream
        val pool = target as ArrayBufferPool
        val buffer = pool.get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // On success the stream was already closed, and a second close has no effect. On
            // failure this close is the only one, and its error is ignored.
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failures.
            pool.put(buffer)
        }
        return success
    }

    override fun setCopyOverrides(): DescriptorCopier {
        return this
    }

    override fun log(message: String) {
        (target as NamedLog).info(message)
    }

    override fun setSynthesized(): DescriptorCopier {
        return this
    }

    override fun setHiddenForResolution(): DescriptorCopier {
        return this
    }

    /**
     * Cancellation of the task cancels the future. A null result is stored as NULL_VALUE so it
     * differs from the unset null the compare-and-set expects. Only the first completion wins.
     */
    override fun onComplete(task: PendingTask) {
        val future = target as TaskFuture
        if ((task as PendingTaskImpl).canceled) {
            future.cancel(false)
            return
        }
        if (task.succeeded()) {
            val result = task.result()
            val value = result ?: FutureBase.NULL_VALUE
            if (FutureBase.atomics.casValue(future, null, value)) {
                TaskFuture.complete(future)
                return
            }
        } else {
            val failure = task.failure()
            if (failure == null) {
                androidx.emoji2.text.flatbuffer.b_2.d()
                return
            }
            val wrapped = FailureValue(failure)
            if (FutureBase.atomics.casValue(future, null, wrapped)) {
                TaskFuture.complete(future)
            }
        }
    }

    /**
     * For the first group of codes, the fetch is retried through the local client. Codes 43000 and
     * 15 become failed futures with a message. Any other outcome returns the original task.
     */
    override fun chain(task: PendingTask): Any? {
        var result = task
        val handler = target as AppSetRequestHandler
        if (!task.succeeded() && !(task as PendingTaskImpl).canceled) {
            val failure = task.failure()
            if (failure is ApiException) {
                val code = failure.d.d
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        return y_2.q(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (code == 15) {
                        return y_2.q(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    result = (handler.client as LocalAppSetClient).fetchInfo()
                }
            }
        }
        return result
    }

    override fun q(result: Any?) {
        val queue: in1 = target as r70
        val ad = result as LoadedAd
        // Both callbacks post to the queue while holding its monitor.
        synchronized(queue) {
            queue.M1(vi0(ad, 19))
        }
    }

    /**
     * Kind 0 builds a caching loader over the shared state. Any other kind wraps target, which
     * must then be a MultiRoleHolder.
     */
    override fun create(registry: LoaderRegistry): DataLoader {
        return when (kind) {
            0 -> CachingLoader(target as SharedState, 1)
            else -> WrappingLoader(target as MultiRoleHolder)
        }
    }

    override fun setName(name: Identifier): DescriptorCopier {
        return this
    }

    override fun setModality(modality: Int): DescriptorCopier {
        // modality must be non-zero; 0 throws.
        if (modality == 0) {
            throw NullPointerException()
        }
        return this
    }

    override fun toString(): String {
        return when (kind) {
            12 -> {
                val scope = target as LazyMembers
                "$scope: " + (p1.i(scope.contents, LazyMembers.properties[0]) as Map<*, *>).keys
            }
            else -> super.toString()
        }
    }

    override fun setReturnType(type: TypeRef): DescriptorCopier {
        return this
    }

    override fun visitFunction(descriptor: FunctionDecl, data: Any?): Any? {
        return FunctionRef(target as DeclarationContainer, descriptor)
    }

    override fun visitPropertySetter(descriptor: PropertySetterDecl, data: Any?): Any? {
        return visitFunction(descriptor, data)
    }

    override fun visitTypeParameter(descriptor: TypeParameterDecl, data: Any?): Any? {
        return null
    }

    override fun y(error: Throwable) {
        val queue: in1 = target as r70
        val message = error.message
        synchronized(queue) {
            queue.M1(t81(message, 6))
        }
    }

    override fun visitConstructor(descriptor: ConstructorDecl, data: Any?): Any? {
        return visitFunction(descriptor, data)
    }

    companion object {
        @JvmStatic
        fun loadAd(context: Context, request: AdLoadRequest, callback: LoadCallback) {
            dk_2.a(context)
            // The background executor is used only when both flags are set. Otherwise loading
            // starts directly on the calling thread.
            if (el_2.j.r() as Boolean) {
                val flag: zj_2 = dk_2.pc
                if (AdsFlags.instance.reader.read(flag) as Boolean) {
                    AdExecutors.background.execute(LoadTask(context, request, callback, 4))
                    return
                }
            }
            ts(context, request.adUnitId, 0).o(callback)
        }

        /**
         * Kind 7 nests a holder of kind 1, which itself wraps a 500-entry bounded cache.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                1 -> BoundedLruCache(500L, 4)
                7 -> MultiRoleHolder(1)
                10 -> createLogger()
                22 -> null
                25 -> EventQueue()
                else -> SharedState(7)
            }
        }

        private fun createLogger(): NamedLog {
            val state = LoggerLookup.state
            val logger = LoggerLookup.loggerFor(TraceLog::class.java.name)
            // The caller context is looked up once and cached. A SecurityException leaves it null,
            // and contextChecked stops further attempts.
            if (LoggerLookup.detectNameMismatch) {
                var callerContext = CallerLookup.context
                var caller: Class<*>? = null
                if (callerContext == null) {
                    if (CallerLookup.contextChecked) {
                        callerContext = null
                    } else {
                        callerContext = null
                        try {
                            callerContext = CallerContext()
                        } catch (e: SecurityException) {
                        }
                        CallerLookup.context = callerContext
                        CallerLookup.contextChecked = true
                    }
                }
                if (callerContext != null) {
                    val classes = callerContext.classContext
                    val lookupName = CallerLookup::class.java.name
                    var index = 0
                    while (index < classes.size && lookupName != classes[index].name) {
                        index++
                    }
                    if (index >= classes.size) {
                        Failures.illegalState("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                        throw NullPointerException()
                    }
                    // The caller is the frame two past the lookup class in the stack. Both steps
                    // fail if the stack is too short.
                    index += 2
                    if (index >= classes.size) {
                        Failures.illegalState("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                        throw NullPointerException()
                    }
                    caller = classes[index]
                }
                // A mismatch is reported only when the found caller is not assignable from
                // TraceLog. The logger is returned either way.
                if (caller != null && !caller.isAssignableFrom(TraceLog::class.java)) {
                    LogReport.report(
                        "Detected logger name mismatch. Given name: \"" + logger.name +
                            "\"; computed name: \"" + caller.name + "\"."
                    )
                    LogReport.report("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation")
                }
            }
            return logger
        }
    }
}
