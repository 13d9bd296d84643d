@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.background

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.painter.Painter
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.adapters.ErrorReporter
import app.article.detail.ArticleDetailViewModel
import app.article.detail.ArticleLinkCollector
import app.article.detail.ArticleLinkViewModel
import app.auth.AuthWebViewModel
import app.auth2.AuthViewModel
import app.bookmarks.ui.FlowEmitHandler
import app.capping.ContentRequest
import app.capping.UnknownErrorEmitter
import app.common.Errors
import app.epaper.EPaperDownloader
import app.newsticker.TickerItemViewHolder
import app.paywall.MultiEmitCollector
import app.paywall.PaywallViewModel
import app.paywall.ProductLoadContinuation
import app.paywall.SuspendTask as PaywallSuspendTask
import app.capping.TopicFilterFlow
import app.render.ErrorPainterState
import app.di4.KoinProvider
import app.render.PainterMapper
import app.render.PainterProvider
import app.render.PainterState
import app.render.SuccessPainterState
import app.tts.ChainedFlow
import buffers.ByteSource
import calendar.format.MonthNameFormatter
import com.google.android.gms.internal.ads.yu0
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.shared.domain.model.Resource
import concurrent.RequestTask
import engine.CallScope
import flow.FlowOperator
import imaging.PictureLoader
import io.ktor.client.engine.ENGINE_CAPABILITIES_KEY
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.copyTo
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import loading.LoadError
import loading.LoadRequest
import loading.LoadResult
import loading.LoadSuccess
import text.stringindex.Unreachable

/**
 * Thrown through Errors.illegalState when a resumed state machine finds a label its branch never
 * sets, so the step cannot be matched to a suspension point.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/**
 * One two-argument suspend lambda that runs one of nineteen bodies, chosen by operation. target,
 * param1 and param2 hold the values each body captures, and label records where a suspended body
 * resumes.
 */
@OptIn(InternalCoroutinesApi::class)
internal class SuspendTask(
    @JvmField var target: Any?,
    @JvmField val param1: Any?,
    @JvmField val param2: Any?,
    completion: Continuation<*>?,
    @JvmField val operation: Int,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * 0 means not started. Each body stores the next label before a call that may suspend, so the
     * resumption skips the steps already done.
     */
    @JvmField
    var label: Int = 0

    /**
     * target starts null. create fills it from the invoke receiver for the operations that read
     * it.
     */
    constructor(param1: Any?, param2: Any?, completion: Continuation<*>?, operation: Int) :
        this(null, param1, param2, completion, operation)

    /**
     * Always operation 12, and the argument order is swapped: the element goes to param1 and the
     * channel to param2.
     */
    constructor(channel: SendChannel<*>, element: Any?, completion: Continuation<*>?) :
        this(null, element, channel, completion, 12)

    /**
     * Builds a fresh instance for each invocation, so every run starts at label 0 and this
     * instance's state is never touched. The casts check the captured types at this point, not
     * later inside a body. Operations 0, 6, 8, 12, 14, 15 and 17 store the invoke receiver in
     * target, and the others copy target across. Any operation outside 0..17 becomes 18.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val task = when (this.operation) {
            // The secondary constructor leaves target null, so the receiver is set afterwards.
            0 -> SuspendTask(this.param1, this.param2 as CallScope, completion, 0).also { it.target = value }
            1 -> SuspendTask(this.target as Long, this.param1 as HttpRequestBuilder, this.param2 as Job, completion, 1)
            2 -> SuspendTask(this.target as MonthNameFormatter, this.param1 as String, this.param2 as String, completion, 2)
            3 -> SuspendTask(this.param1 as AuthWebViewModel, this.param2 as String, completion, 3)
            4 -> SuspendTask(this.target as List<*>, this.param1 as PagerState, this.param2 as MutableIntState, completion, 4)
            5 -> SuspendTask(this.target as PaywallViewModel, this.param1 as Context, this.param2 as String, completion, 5)
            6 -> SuspendTask(this.param1 as AccountViewModel, this.param2 as ComponentActivity, completion, 6).also { it.target = value }
            7 -> SuspendTask(this.target as AdStateViewModel, this.param1 as ViewGroup, this.param2 as TeaserAdVO, completion, 7)
            8 -> SuspendTask(this.param1 as ByteSource, this.param2 as io.ktor.utils.io.n0_2, completion, 8).also { it.target = value }
            9 -> SuspendTask(this.target as ArticleDetailViewModel, this.param1 as Context, this.param2 as String, completion, 9)
            10 -> SuspendTask(this.target as ArticleLinkViewModel, this.param1 as String, this.param2 as Map<*, *>, completion, 10)
            11 -> SuspendTask(this.target as TickerItemViewHolder, this.param1 as String, this.param2 as ImageView, completion, 11)
            12 -> SuspendTask(this.param2 as SendChannel<*>, this.param1, completion).also { it.target = value }
            13 -> SuspendTask(this.target as DetailTeaserView, this.param1 as String, this.param2 as AppCompatActivity, completion, 13)
            14 -> SuspendTask(this.param1 as FlowCollector<*>, this.param2 as ChannelFlow<*>, completion, 14).also { it.target = value }
            15 -> SuspendTask(
                this.param1 as (suspend CoroutineScope.(FlowCollector<Any?>) -> Unit),
                this.param2 as FlowCollector<*>,
                completion,
                15
            ).also { it.target = value }
            16 -> SuspendTask(this.target as AuthViewModel, this.param1 as Context, this.param2 as ActivityResult, completion, 16)
            17 -> SuspendTask(this.param1 as PictureLoader, this.param2 as LoadRequest, completion, 17).also { it.target = value }
            else -> SuspendTask(this.param1 as KoinProvider, this.param2 as PainterProvider, completion, 18)
        }
        // SuspendLambda expects Continuation<Unit>. Which body runs is decided by operation, not
        // by this type.
        return task as Continuation<Unit>
    }

    /**
     * p1 is the receiver and p2 the completion. It returns either the body's result or
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))

    // Starts a suspending call that resumes this state machine when it completes.
    private fun suspendCall(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * At label 0, result.getOrThrow() rethrows a failure passed at start. At later labels it
     * rethrows the failure of the awaited call, or yields its value.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.operation) {
            0 -> {
                val scope = this.param2 as CallScope
                // Read once, so the label check and the copy step below agree on which path runs.
                val resuming = this.label != 0
                if (resuming) {
                    if (this.label != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                } else {
                    // Outside the try on purpose: a failure passed at start is thrown without
                    // cancelling scope.
                    result.getOrThrow()
                }
                try {
                    val copied: Any?
                    if (resuming) {
                        copied = result.getOrThrow()
                    } else {
                        val writer = this.target as WriterScope
                        val source = this.param1 as ByteReadChannel
                        val channel = writer.channel
                        this.label = 1
                        // A limit of Long.MAX_VALUE means the copy runs until the source closes.
                        copied = suspendCall { source.copyTo(channel, Long.MAX_VALUE) }
                        if (copied === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    (copied as Number).toLong()
                    return Unit
                } catch (err: CancellationException) {
                    // Cancellation is passed on to scope unchanged and then rethrown.
                    scope.cancel(err)
                    throw err
                } catch (t: Throwable) {
                    // Any other failure cancels scope with a CancellationException whose cause is
                    // the original error, and the original is rethrown to the caller.
                    scope.cancel(CancellationException("Receive failed", t))
                    throw t
                }
            }
            1 -> {
                val request = this.param1 as HttpRequestBuilder
                if (this.label != 0) {
                    if (this.label != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The timeout is carried in target as a Long, as cast in create.
                    val timeoutMillis = this.target as Long
                    this.label = 1
                    val j = suspendCall { delay(timeoutMillis) }
                    if (j === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val url = request.url
                val urlString = url.buildString()
                // Null when the engine stored no capabilities. Then requestTimeoutMillis is also
                // null in the exception.
                val capabilities = request.attributes.getOrNull(ENGINE_CAPABILITIES_KEY)
                val timeoutConfig = capabilities?.get(HttpTimeoutCapability) as HttpTimeoutConfig?
                val cause = HttpRequestTimeoutException(urlString, timeoutConfig?.requestTimeoutMillis, null)
                val logger = TimeoutLogging.logger
                if (logger.isTraceEnabled) {
                    logger.trace("Request timeout: $url")
                }
                (this.param2 as Job).cancel(CancellationException(cause.message!!, cause))
                return Unit
            }
            2 -> {
                // Label 1 means the download call already ran, so only its failure, if any, is
                // surfaced.
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val formatter = this.target as MonthNameFormatter
                val store = formatter.store
                val first = this.param1 as String
                val second = this.param2 as String
                // The formatter is handed to the task and its store runs it.
                val downloadTask = EPaperDownloader(first, second, formatter, 7)
                this.label = 1
                val sr = suspendCall { store.execute(downloadTask) }
                if (sr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            3 -> {
                val viewModel = this.param1 as AuthWebViewModel
                val access: String?
                val secrets: Any?
                if (this.label != 0) {
                    if (this.label != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    // The auth value read before the refresh, kept in target across the
                    // suspension.
                    access = this.target as String?
                    secrets = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    access = viewModel.repositoryHelper.getWebBasicAuth()
                    val secretsFlow = viewModel.metaRepository.getOwnfigSecrets(this.param2 as String)
                    // Saved before suspending so the comparison below uses the value from before
                    // the refresh.
                    this.target = access
                    this.label = 1
                    secrets = suspendCall { secretsFlow.first() }
                    if (secrets === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val refreshResult = secrets as Resource<*>
                if (refreshResult is Resource.Success) {
                    val authAfter = viewModel.repositoryHelper.getWebBasicAuth()
                    val state = viewModel.state
                    // Retries until no other writer changed state between the read and the write.
                    // webAuthChanged is true only when the auth value differs from the one read
                    // before the refresh.
                    while (true) {
                        val prev = state.value
                        val next = prev.copy(webAuthChanged = access != authAfter)
                        if (state.compareAndSet(prev, next)) {
                            break
                        }
                    }
                    return Unit
                }
                // On error only a log entry is written, and state is left as it was.
                if (refreshResult is Resource.Error) {
                    ErrorReporter.e("Failed to refresh web auth via ownfig")
                    return Unit
                }
                // Any Resource subtype other than Success or Error ends here.
                Unreachable.fail()
                return null
            }
            4 -> {
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val pages = this.target as List<*>
                val selected = (this.param2 as MutableIntState).intValue
                // This looks up the selected value, not an index. With pages [3, 7, 9] and a
                // selected value of 7 the page is 1, and with a selected value of 5 it is 0.
                val index = pages.indexOf(selected)
                // Falls back to the first page when the selection is not in the list.
                val page = if (index >= 0) index else 0
                val pagerState = this.param1 as PagerState
                // No scroll when the pager is already on that page. The body then finishes without
                // suspending.
                if (pagerState.currentPage != page) {
                    this.label = 1
                    val ar = suspendCall { pagerState.animateScrollToPage(page) }
                    if (ar === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            5 -> {
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val viewModel = this.target as PaywallViewModel
                val query = this.param2 as String
                // The page is read before suspending, so a later change to topicsPage does not
                // affect this search.
                val page = viewModel.topicsPage
                this.label = 1
                val aq = suspendCall { viewModel.searchTopics(query, page) }
                if (aq === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            6 -> {
                val viewModel = this.param1 as AccountViewModel
                val collector = this.target as FlowCollector<Boolean>
                val outcome: Any?
                if (this.label != 0) {
                    if (this.label != 1) {
                        // Labels 2 and 3 follow the emit of false or true. Nothing is left to do
                        // after either.
                        if (this.label != 2 && this.label != 3) {
                            Errors.illegalState(RESUME_BEFORE_INVOKE)
                            return null
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val authViewModel = viewModel.authViewModel
                    val logoutFlow = authViewModel.authRepository.logout()
                    val mappedFlow = ResourceMappingFlow(logoutFlow, authViewModel, 6)
                    val predicate = yu0(2, 2, null) as (suspend (Any?) -> Boolean)
                    // Kept in target so the collector is still available when the body resumes at
                    // label 1.
                    this.target = collector
                    this.label = 1
                    outcome = suspendCall { mappedFlow.first(predicate) }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val rs = outcome as Resource<*>
                if (rs is Resource.Error) {
                    // Cleared before the final emit, because the resumption at labels 2 and 3 does
                    // not read target.
                    this.target = null
                    this.label = 2
                    val br = suspendCall { collector.emit(false) }
                    if (br !== COROUTINE_SUSPENDED) {
                        return Unit
                    }
                } else {
                    if (rs !is Resource.Success) {
                        Unreachable.fail()
                        return null
                    }
                    val uiState = viewModel.uiState
                    while (true) {
                        val prev = uiState.value
                        // On success the state is updated with retry before true is emitted, so
                        // collectors see the new state first.
                        val next = prev.copy(null)
                        if (uiState.compareAndSet(prev, next)) {
                            break
                        }
                    }
                    this.target = null
                    this.label = 3
                    val cr = suspendCall { collector.emit(true) }
                    if (cr !== COROUTINE_SUSPENDED) {
                        return Unit
                    }
                }
                // Reached only when the emit suspended.
                return COROUTINE_SUSPENDED
            }
            7 -> {
                val viewModel = this.target as AdStateViewModel
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val adFlow = viewModel.adMobHelper.loadAd(this.param1 as ViewGroup, this.param2 as TeaserAdVO)
                val collector = ResourceStateCollector(viewModel)
                this.label = 1
                // Suspends until the ad flow completes. Each item goes to the collector that holds
                // viewModel.
                val dr = suspendCall { adFlow.collect(collector) }
                if (dr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            8 -> {
                val writer: WriterScope
                if (this.label != 0) {
                    if (this.label != 1) {
                        if (this.label == 2) {
                            result.getOrThrow()
                            return Unit
                        }
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    // The writer was kept in target across the copy, so it can be read again here.
                    writer = this.target as WriterScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    writer = this.target as WriterScope
                    val source = this.param1 as ByteSource
                    val input = this.param2 as io.ktor.utils.io.n0_2
                    val channel = writer.channel
                    this.target = writer
                    this.label = 1
                    val copy = suspendCall { io.ktor.utils.io.q(input, source, channel, 8193L).d(true) }
                    if (copy === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val channel = writer.channel
                // target is cleared before the last call. The resumption at label 2 only checks
                // the result.
                this.target = null
                this.label = 2
                val cl = suspendCall { (channel as io.ktor.utils.io.m).i() }
                if (cl !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            9 -> {
                val viewModel = this.target as ArticleDetailViewModel
                if (this.label != 0) {
                    if (this.label != 1) {
                        if (this.label == 2) {
                            result.getOrThrow()
                            return Unit
                        }
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val sessionViewModel = viewModel.sessionViewModel
                    // The product load is launched and awaited first, so the article load below
                    // starts only after it ends.
                    val job = sessionViewModel.viewModelScope.launch(
                        sessionViewModel.dispatcher,
                        block = ProductLoadContinuation(sessionViewModel, null) as (suspend CoroutineScope.() -> Unit)
                    )
                    this.label = 1
                    val wr = suspendCall { job.join() }
                    if (wr === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val context = this.param1 as Context
                val url = this.param2 as String
                val previousLoadJob = viewModel.loadJob
                // The previous load is cancelled before a new one starts. loadJob always holds the
                // most recent job.
                if (previousLoadJob != null) {
                    previousLoadJob.cancel(null)
                }
                val newLoadJob = viewModel.viewModelScope.launch(
                    viewModel.loadContext,
                    block = PaywallSuspendTask(viewModel, url, context, null, 19) as (suspend CoroutineScope.() -> Unit)
                )
                viewModel.loadJob = newLoadJob
                this.label = 2
                // Completes when the new load job finishes, or when it is cancelled by a later
                // call.
                val zr = suspendCall { newLoadJob.join() }
                if (zr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            10 -> {
                val viewModel = this.target as ArticleLinkViewModel
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val sessionStore = viewModel.sessionStore
                val source = ContentRequest(this.param1 as String, null, sessionStore)
                val sourceFlow = TopicFilterFlow(source)
                // flowOn moves only the upstream of the flow to the IO dispatcher. The collector
                // runs in the caller's context.
                val binding = sourceFlow.flowOn(Dispatchers.IO)
                // The source is wrapped together with the error emitter before being collected.
                val guardedFlow = FlowOperator(binding, UnknownErrorEmitter(3, null))
                val collector = ArticleLinkCollector(viewModel, this.param2 as Map<*, *>)
                this.label = 1
                val r = suspendCall { guardedFlow.collect(collector) }
                if (r === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            11 -> {
                val viewHolder = this.target as TickerItemViewHolder
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                // The service is resolved lazily on first use, inside the coroutine.
                val newsService = (viewHolder.lazyService as Lazy<*>).value as ChainedFlow
                val query = this.param1 as String
                val selectedFlow = ChainedFlow.select(newsService, query, viewHolder.lazyAuthManager)
                val collector = MultiEmitCollector(viewHolder, this.param2 as ImageView, 5)
                this.label = 1
                val fr = suspendCall { selectedFlow.collect(collector) }
                if (fr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            12 -> {
                // Sends the element and reports the outcome as a channel result.
                var failure: Throwable? = null
                if (this.label != 0) {
                    if (this.label != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    // A failed send caught at resume becomes a closed result instead of an
                    // exception.
                    try {
                        result.getOrThrow()
                    } catch (t: Throwable) {
                        failure = t
                    }
                } else {
                    // Outside the try, so a failure passed at start is still thrown.
                    result.getOrThrow()
                    val channel = this.param2 as SendChannel<Any?>
                    val element = this.param1
                    try {
                        this.label = 1
                        if (suspendCall { channel.send(element) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                // Example: if send throws a ClosedSendChannelException, the result is closed with
                // that exception. Otherwise it is success(Unit).
                return if (failure != null) ChannelResult.closed<Unit>(failure) else ChannelResult.success(Unit)
            }
            13 -> {
                val view = this.target as DetailTeaserView
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val collectFlow = ChainedFlow.select(view.requireBookmarksViewModel(), this.param1 as String, this.param2 as AppCompatActivity)
                val collector = FlowEmitHandler(view, 24)
                this.label = 1
                val ur = suspendCall { collectFlow.collect(collector) }
                if (ur === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            14 -> {
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val scope = this.target as CoroutineScope
                val collector = this.param1 as FlowCollector<Any?>
                // produceImpl starts the producer in scope. emitAll forwards every element until
                // the channel closes.
                val channel = (this.param2 as ChannelFlow<Any?>).produceImpl(scope)
                this.label = 1
                val hr = suspendCall { collector.emitAll(channel) }
                if (hr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            15 -> {
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val scope = this.target as CoroutineScope
                val block = this.param1 as (suspend CoroutineScope.(FlowCollector<Any?>) -> Unit)
                val collector = this.param2 as FlowCollector<Any?>
                this.label = 1
                // The block receives scope as its receiver, so anything it launches belongs to
                // that scope.
                val br = suspendCall { block(scope, collector) }
                if (br === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            16 -> {
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                val handler = (this.target as AuthViewModel).oAuthResultHandler
                val context = this.param1 as Context
                val activityResult = this.param2 as ActivityResult
                this.label = 1
                val lr = suspendCall { handler.handleLoginResult(context, activityResult) }
                if (lr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            17 -> {
                val request = this.param2 as LoadRequest
                val loader = this.param1 as PictureLoader
                val awaited: Any?
                if (this.label != 0) {
                    // No COROUTINE_SUSPENDED check is needed: awaited is returned as is, and a
                    // suspended marker tells the caller to wait.
                    if (this.label == 1) {
                        awaited = result.getOrThrow()
                    } else {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        // After illegalState the body returns null, the same as the other
                        // branches.
                        awaited = null
                    }
                } else {
                    result.getOrThrow()
                    val scope = this.target as CoroutineScope
                    // The request runs as an async child of the receiver scope on the loader's
                    // main context. A failure there is rethrown by await.
                    val task = scope.async(
                        loader.options.mainContext.value as CoroutineContext,
                        block = RequestTask(loader, request, null, 4) as (suspend CoroutineScope.() -> Any?)
                    )
                    // The scope is no longer needed once the child is started, so target is
                    // dropped before suspending.
                    this.target = null
                    this.label = 1
                    awaited = suspendCall { task.await() }
                }
                return awaited
            }
            else -> {
                val input = this.param2 as PainterProvider
                val provider = this.param1 as KoinProvider
                val owner: KoinProvider
                val loaded: Any?
                if (this.label == 0) {
                    result.getOrThrow()
                    val painterLoader = provider.painterLoader
                    // When a painter loader exists, its returned state is used directly. The
                    // LoadResult mapping below applies only to the plain picture loader path.
                    if (painterLoader != null) {
                        // The second argument is true only on the painter loader path.
                        val previewRequest = provider.prepareRequest(input.request, true)
                        val pictureLoader = input.pictureLoader
                        this.label = 1
                        val handled = suspendCall { painterLoader.load(pictureLoader, previewRequest) }
                        if (handled === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        provider.updateState(handled as PainterState)
                        return Unit
                    }
                    val loadRequest = provider.prepareRequest(input.request, false)
                    val pictureLoader = input.pictureLoader
                    // The provider is kept in target so owner can be restored at label 2. It is
                    // the same object as param1.
                    this.target = provider
                    this.label = 2
                    loaded = suspendCall { pictureLoader.execute(loadRequest) }
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    owner = provider
                } else {
                    // Label 1 is the painter loader path resuming. Its result is already a
                    // PainterState.
                    if (this.label == 1) {
                        val handled = result.getOrThrow()
                        provider.updateState(handled as PainterState)
                        return Unit
                    }
                    if (this.label != 2) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    owner = this.target as KoinProvider
                    loaded = result.getOrThrow()
                }
                val state: PainterState
                val loadResult = loaded as LoadResult
                if (loadResult is LoadSuccess) {
                    // Both painter conversions use the owner's filterQuality and the request
                    // context of the result.
                    val painter = PainterMapper.toPainter(loadResult.image, loadResult.request.context, owner.filterQuality)
                    state = SuccessPainterState(painter, loadResult)
                } else {
                    if (loadResult !is LoadError) {
                        Unreachable.fail()
                        return null
                    }
                    val image = loadResult.image
                    // An error without an image gives an ErrorPainterState with a null painter.
                    val painter: Painter? = if (image != null) PainterMapper.toPainter(image, loadResult.request.context, owner.filterQuality) else null
                    state = ErrorPainterState(painter, loadResult)
                }
                // Exactly one state update is made per load, for success or error.
                provider.updateState(state)
                return Unit
            }
        }
    }
}
