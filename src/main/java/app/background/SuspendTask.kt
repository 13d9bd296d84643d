/*
 * Runs a set of small background jobs as one hand-written coroutine state machine, chosen by the
 * operation number given at construction. invoke makes a fresh copy through create, casts the
 * captured values there, and runs that copy's invokeSuspend from label 0. Each body starts one
 * suspending call through suspendCall, passing itself as the continuation. It first sets label so
 * that a later resume lands in the right branch. Values needed after a suspension are kept in
 * target, because locals are lost when invokeSuspend returns COROUTINE_SUSPENDED. The bodies fetch
 * web-auth secrets, scroll a pager, search topics, log out, load an ad, reload an article, collect
 * several flows and handle a login result.
 */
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
import app.tts.ChainedFlow
import calendar.format.MonthNameFormatter
import com.google.android.gms.internal.ads.yu0
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.shared.domain.model.Resource
import flow.FlowOperator
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import text.stringindex.Unreachable

/**
 * Reported through Errors.illegalState whenever invokeSuspend sees a label that its operation
 * never sets, for example label 2 in an operation that only suspends once.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/**
 * One two-argument suspend lambda that runs one of its bodies, chosen by operation. target,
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
     * Resume point of the state machine. 0 means not started, and 1 means resumed after the first
     * suspending call. Operation 6 also uses 2 and 3, and operation 9 uses 2, for its later calls.
     */
    @JvmField
    var label: Int = 0

    /**
     * Leaves target null. Operations 3 and 6 use this constructor, and their bodies fill target
     * themselves before suspending.
     */
    constructor(param1: Any?, param2: Any?, completion: Continuation<*>?, operation: Int) :
        this(null, param1, param2, completion, operation)

    /**
     * Builds a fresh instance for each invocation, so every run starts at label 0 and this
     * instance's state is never touched. The casts check the captured types at this point, not
     * later inside a body. Operation 6 stores the invoke receiver in target, and the others copy
     * target across. Any operation not matched becomes 16.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val task = when (this.operation) {
            // Operations the program never builds were library code (ktor, coroutines channels and flows, image loading); the real libraries serve them.
            2 -> SuspendTask(this.target as MonthNameFormatter, this.param1 as String, this.param2 as String, completion, 2)
            // Target starts null here because the body of operation 3 later stores the pre-refresh
            // auth value in it.
            3 -> SuspendTask(this.param1 as AuthWebViewModel, this.param2 as String, completion, 3)
            4 -> SuspendTask(this.target as List<*>, this.param1 as PagerState, this.param2 as MutableIntState, completion, 4)
            5 -> SuspendTask(this.target as PaywallViewModel, this.param1 as Context, this.param2 as String, completion, 5)
            // Here target is the invoke receiver, not a captured value, and the body reads it as
            // the FlowCollector<Boolean> to emit into.
            6 -> SuspendTask(this.param1 as AccountViewModel, this.param2 as ComponentActivity, completion, 6).also { it.target = value }
            7 -> SuspendTask(this.target as AdStateViewModel, this.param1 as ViewGroup, this.param2 as TeaserAdVO, completion, 7)
            9 -> SuspendTask(this.target as ArticleDetailViewModel, this.param1 as Context, this.param2 as String, completion, 9)
            10 -> SuspendTask(this.target as ArticleLinkViewModel, this.param1 as String, this.param2 as Map<*, *>, completion, 10)
            11 -> SuspendTask(this.target as TickerItemViewHolder, this.param1 as String, this.param2 as ImageView, completion, 11)
            13 -> SuspendTask(this.target as DetailTeaserView, this.param1 as String, this.param2 as AppCompatActivity, completion, 13)
            else -> SuspendTask(this.target as AuthViewModel, this.param1 as Context, this.param2 as ActivityResult, completion, 16)
        }
        // The new instance is both the lambda and its own continuation, so invoke can call
        // invokeSuspend on the returned object directly.
        return task as Continuation<Unit>
    }

    /**
     * p2 is the caller's continuation and p1 is the receiver passed on to create. The result is
     * Unit when the body finishes without suspending, COROUTINE_SUSPENDED when it waits, or null
     * after a bad-label report.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))

    // Starts a suspending call that resumes this state machine when it completes.
    private fun suspendCall(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * On every entry, result.getOrThrow() rethrows the failure of the call that just resumed this
     * machine. The label checks then decide whether to finish, continue to a later step or start
     * from scratch.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.operation) {
            2 -> {
                // Resumed after store.execute completed, so there is nothing left to do but
                // surface its failure, if any.
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                // On the invoke path this result is Result.success(Unit), so the call only matters
                // if a failure is handed in directly.
                result.getOrThrow()
                val formatter = this.target as MonthNameFormatter
                // The store is read before label changes, so the download task and the store it
                // runs on come from the same formatter.
                val store = formatter.store
                val first = this.param1 as String
                val second = this.param2 as String
                val downloadTask = EPaperDownloader(first, second, formatter, 7)
                // Label is set before the call because a suspended call resumes this object, and
                // invokeSuspend must then take the label 1 branch instead of starting the download
                // again.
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
                    // Restores the auth value saved before suspending, since the local from the
                    // first pass is gone after a suspension.
                    access = this.target as String?
                    secrets = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Reads the current web basic auth before the refresh, so it can be compared
                    // with the value read after the refresh.
                    access = viewModel.repositoryHelper.getWebBasicAuth()
                    val secretsFlow = viewModel.metaRepository.getOwnfigSecrets(this.param2 as String)
                    // Saved in target so the comparison at the end still has the old value after a
                    // suspension.
                    this.target = access
                    this.label = 1
                    // Waits only for the first element of the secrets flow. After that, collection
                    // stops.
                    secrets = suspendCall { secretsFlow.first() }
                    if (secrets === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A Success updates the state, an Error is only logged, and any other Resource
                // goes to Unreachable.fail and returns null.
                val refreshResult = secrets as Resource<*>
                if (refreshResult is Resource.Success) {
                    val authAfter = viewModel.repositoryHelper.getWebBasicAuth()
                    val state = viewModel.state
                    // Retries until compareAndSet succeeds, so a concurrent change to the state
                    // between the read and the write is not overwritten.
                    while (true) {
                        val prev = state.value
                        // webAuthChanged is true only when the refresh changed the credentials.
                        // For example, null before and "x" after gives true, while "x" both times
                        // gives false.
                        val next = prev.copy(webAuthChanged = access != authAfter)
                        if (state.compareAndSet(prev, next)) {
                            break
                        }
                    }
                    return Unit
                }
                if (refreshResult is Resource.Error) {
                    ErrorReporter.e("Failed to refresh web auth via ownfig")
                    return Unit
                }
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
                // Looks the selected int up in the list, so the pager moves to the position where
                // that value sits, not to the value itself. For pages [3, 5, 8] and a selection of
                // 5, the page is 1. A selection of 7 gives -1, which falls back to page 0.
                val pages = this.target as List<*>
                val selected = (this.param2 as MutableIntState).intValue
                val index = pages.indexOf(selected)
                // Falls back to the first page when the selection is not in the list.
                val page = if (index >= 0) index else 0
                val pagerState = this.param1 as PagerState
                // When the pager is already on the target page, the body returns Unit without
                // suspending and without animating.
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
                // The page is read before suspending, so the search uses the value current at
                // launch.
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
                // Read again on every entry. After the label 2 or 3 emits it is null, and those
                // branches return before using it.
                val collector = this.target as FlowCollector<Boolean>?
                val outcome: Any?
                if (this.label != 0) {
                    if (this.label != 1) {
                        // Labels 2 and 3 are resumptions after the final false or true emit, so
                        // finishing only needs the failure check.
                        if (this.label != 2 && this.label != 3) {
                            Errors.illegalState(RESUME_BEFORE_INVOKE)
                            return null
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    // This is the Resource picked by first, delivered when the wait from label 1
                    // resumes.
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val authViewModel = viewModel.authViewModel
                    val logoutFlow = authViewModel.authRepository.logout()
                    // The logout flow is wrapped in ResourceMappingFlow, and first then waits for
                    // the first element the predicate accepts.
                    val mappedFlow = ResourceMappingFlow(logoutFlow, authViewModel, 6)
                    val predicate = yu0(2, 2, null) as (suspend (Any?) -> Boolean)
                    // The collector is kept in target across the wait, because the emit afterwards
                    // needs it.
                    this.target = collector
                    this.label = 1
                    outcome = suspendCall { mappedFlow.first(predicate) }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val rs = outcome as Resource<*>
                // A failed logout emits false. A successful one clears part of the UI state and
                // emits true. Any other Resource goes to Unreachable.fail and returns null.
                if (rs is Resource.Error) {
                    // Target is cleared before the last emit, since nothing after that emit reads
                    // the collector.
                    this.target = null
                    this.label = 2
                    val br = suspendCall { collector!!.emit(false) }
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
                        // Passes null as the first argument of copy and keeps the other fields.
                        // The loop retries until compareAndSet succeeds.
                        val next = prev.copy(null)
                        if (uiState.compareAndSet(prev, next)) {
                            break
                        }
                    }
                    this.target = null
                    this.label = 3
                    val cr = suspendCall { collector!!.emit(true) }
                    if (cr !== COROUTINE_SUSPENDED) {
                        return Unit
                    }
                }
                // Reached only when one of the two emits suspended. Its resume comes back as label
                // 2 or 3.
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
                // The ad is loaded into the given container. The body suspends until the returned
                // flow finishes collecting into ResourceStateCollector.
                val adFlow = viewModel.adMobHelper.loadAd(this.param1 as ViewGroup, this.param2 as TeaserAdVO)
                val collector = ResourceStateCollector(viewModel)
                this.label = 1
                val dr = suspendCall { adFlow.collect(collector) }
                if (dr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            9 -> {
                val viewModel = this.target as ArticleDetailViewModel
                if (this.label != 0) {
                    // Label 1 means the session job from the first step has completed, so control
                    // falls through to the article reload. Label 2 means the reload job has
                    // completed too.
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
                    // Starts the session's ProductLoadContinuation in the session view model's own
                    // scope and dispatcher, then waits for it to finish so the article load runs
                    // after it.
                    val job = sessionViewModel.viewModelScope.launch(
                        sessionViewModel.dispatcher,
                        block = ProductLoadContinuation(sessionViewModel, null) as (suspend CoroutineScope.() -> Unit)
                    )
                    this.label = 1
                    // join resumes when the job completes, whether it finished or was cancelled.
                    // Its failure is therefore not rethrown into this body.
                    val wr = suspendCall { job.join() }
                    if (wr === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val context = this.param1 as Context
                val url = this.param2 as String
                val previousLoadJob = viewModel.loadJob
                // Any earlier load is cancelled first, so at most one load started here keeps
                // running.
                if (previousLoadJob != null) {
                    previousLoadJob.cancel(null)
                }
                val newLoadJob = viewModel.viewModelScope.launch(
                    viewModel.loadContext,
                    block = PaywallSuspendTask(viewModel, url, context, null, 19) as (suspend CoroutineScope.() -> Unit)
                )
                // The new job is stored before the wait, so a later run of this operation can
                // cancel it even while this one is still suspended.
                viewModel.loadJob = newLoadJob
                this.label = 2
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
                // The request is built from the link string and the view model's session store,
                // then passed through TopicFilterFlow.
                val source = ContentRequest(this.param1 as String, null, sessionStore)
                val sourceFlow = TopicFilterFlow(source)
                // flowOn moves the upstream request and filter onto Dispatchers.IO, while the
                // collector below still runs in the caller's context.
                val binding = sourceFlow.flowOn(Dispatchers.IO)
                // FlowOperator wraps the IO-bound flow together with UnknownErrorEmitter before
                // collection.
                val guardedFlow = FlowOperator(binding, UnknownErrorEmitter(3, null))
                // The map captured as the second value goes to the collector along with the view
                // model.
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
                // Reading value on the Lazy creates the service on first use. The result is then
                // cast to ChainedFlow.
                val newsService = (viewHolder.lazyService as Lazy<*>).value as ChainedFlow
                val query = this.param1 as String
                val selectedFlow = ChainedFlow.select(newsService, query, viewHolder.lazyAuthManager)
                // The collector gets the view holder and the target ImageView, so emitted items
                // are handled against that image view.
                val collector = MultiEmitCollector(viewHolder, this.param2 as ImageView, 5)
                this.label = 1
                val fr = suspendCall { selectedFlow.collect(collector) }
                if (fr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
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
                // The flow is selected from the bookmarks view model, the string and the activity.
                // requireBookmarksViewModel is called only when this body starts, not in create.
                val collectFlow = ChainedFlow.select(view.requireBookmarksViewModel(), this.param1 as String, this.param2 as AppCompatActivity)
                val collector = FlowEmitHandler(view, 24)
                this.label = 1
                val ur = suspendCall { collectFlow.collect(collector) }
                if (ur === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            else -> {
                if (this.label == 1) {
                    result.getOrThrow()
                    return Unit
                }
                if (this.label != 0) {
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                result.getOrThrow()
                // Any operation that create did not match was rebuilt as operation 16, so this
                // branch serves it. Here target must hold an AuthViewModel.
                val handler = (this.target as AuthViewModel).oAuthResultHandler
                val context = this.param1 as Context
                val activityResult = this.param2 as ActivityResult
                this.label = 1
                // The body suspends until the OAuth handler has processed the activity result for
                // the given context.
                val lr = suspendCall { handler.handleLoginResult(context, activityResult) }
                if (lr === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
