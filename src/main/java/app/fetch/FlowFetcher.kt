/*
 * Three unrelated suspending lambdas share one state machine: `kind` picks the body, and `label`
 * marks where a resumed call picks up. Kind 0 asks HttpFetcher.writeToCache for a snapshot. If the
 * snapshot ref then holds one, it builds a SourceResult from cached data; otherwise it reads the
 * network body into a Buffer and wraps that. Kind 2 turns the first flow into a channel, runs a
 * ZipStep over the second flow under a fresh Job, and cancels the channel when it finishes. Kind 1
 * receives one element from a channel, combines it with its held value through ZipTransform, and
 * emits the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.fetch

import bodies.BodyReads
import bytes.Buffer
import cache.CacheSnapshot
import channels.CancellableChannel
import channels.ChannelHandle
import channels.ReceiveFailure
import channels.ReceiveResult
import contextsupport.ThreadContexts
import errors.Errors
import flows.ChannelProducer
import flowsupport.FlowSupport
import handlers.JobCancelHandler
import image.BufferImageData
import image.Origin
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import results.SourceResult

// Kind 0 turns a network response into a fetch result, kind 1 emits one zipped pair, kind 2 zips two flows.
class FlowFetcher : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * For kind 0 this is the Request, for kind 1 the Job whose abort marks a normal end, and for
     * kind 2 the ZipTransform.
     */
    val extra: Any?
    var holder: Any? = null
    /**
     * Set only by the constructors, to 0, 1 or 2; create and invokeSuspend branch on it, and any
     * value other than 0 or 1 takes the kind-2 path.
     */
    val kind: Int
    /**
     * Starts at 0 and is raised just before each suspending call, so a resumed invokeSuspend skips
     * the steps already done; an unexpected value ends in illegalState.
     */
    var label = 0
    /**
     * Holds the snapshot ref for kind 0, the channel for kind 1 and the first flow for kind 2;
     * secondary and function are likewise reused per kind.
     */
    val primary: Any?
    val secondary: Any?
    val function: Any?
    var saved: Any? = null

    /**
     * Kind 1 takes its value up front in holder, since create ignores its argument for this kind.
     */
    constructor(channel: ChannelHandle, collector: FlowCollector<Any?>, transform: ZipTransform, value: Any?, job: Job, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        primary = channel
        secondary = collector
        function = transform
        holder = value
        extra = job
    }

    constructor(snapshotRef: Ref.ObjectRef<Any?>, fetcher: HttpFetcher, cacheResponseRef: Ref.ObjectRef<Any?>, request: Request, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 0
        primary = snapshotRef
        function = fetcher
        secondary = cacheResponseRef
        extra = request
    }

    /**
     * The coroutine scope is not passed here; create supplies it later as holder.
     */
    constructor(first: Flow<Any?>, second: Flow<Any?>, collector: FlowCollector<Any?>, transform: ZipTransform, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 2
        primary = first
        secondary = second
        function = collector
        extra = transform
    }

    /**
     * Copies the captured fields into a fresh instance at label 0; for kinds 0 and 2 the argument
     * becomes holder (the Response or the scope).
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (kind) {
            0 -> {
                val next = FlowFetcher(primary as Ref.ObjectRef<Any?>, function as HttpFetcher, secondary as Ref.ObjectRef<Any?>, extra as Request, continuation)
                next.holder = value
                return next as Continuation<Unit>
            }
            // Kind 1 carries over its own holder and drops the argument.
            1 -> return FlowFetcher(primary as ChannelHandle, secondary as FlowCollector<Any?>, function as ZipTransform, holder, extra as Job, continuation) as Continuation<Unit>
            else -> {
                val next = FlowFetcher(primary as Flow<Any?>, secondary as Flow<Any?>, function as FlowCollector<Any?>, extra as ZipTransform, continuation)
                next.holder = value
                return next as Continuation<Unit>
            }
        }
    }

    /**
     * Each call builds a new instance, so repeated invocations never share label, holder or saved.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as FlowFetcher).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val cacheResponseRef = secondary as Ref.ObjectRef<Any?>
                val snapshotRef = primary as Ref.ObjectRef<Any?>
                val fetcher = function as HttpFetcher
                val url = fetcher.url
                // Holder is re-stored before each suspension, so a resumed run still finds the
                // same Response here.
                val response = holder as Response?
                val source = Origin.NETWORK
                val buffered: Any?
                if (label == 2) {
                    // Resumed after the body read, where the result is the Buffer.
                    buffered = result.getOrThrow()
                } else {
                    val snapshotTarget: Ref.ObjectRef<Any?>
                    val written: Any?
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            val snapshot = snapshotRef.element as CacheSnapshot?
                            val cacheResponse = cacheResponseRef.element as Response?
                            holder = response
                            // Saved keeps the snapshot ref so that the label-1 resume can store
                            // the write's result into it.
                            saved = snapshotRef
                            label = 1
                            // Either returns the snapshot at once or returns COROUTINE_SUSPENDED
                            // and later resumes this at label 1 with it.
                            written = HttpFetcher.writeToCache(fetcher, snapshot, cacheResponse, response, this)
                            if (written === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            snapshotTarget = snapshotRef
                        }
                        1 -> {
                            snapshotTarget = saved as Ref.ObjectRef<Any?>
                            written = result.getOrThrow()
                        }
                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // On both paths snapshotTarget is snapshotRef itself, so the null check below
                    // sees the value just written.
                    snapshotTarget.element = written
                    // A null snapshot falls through to reading the network body instead.
                    if (snapshotRef.element != null) {
                        // Serve the freshly cached copy
                        cacheResponseRef.element = fetcher.toResponse(snapshotRef.element as CacheSnapshot)
                        val imageData = fetcher.toImageData(snapshotRef.element as CacheSnapshot)
                        var contentType: String? = null
                        val cacheResponse = cacheResponseRef.element as Response?
                        if (cacheResponse != null) {
                            val headers = cacheResponse.headers
                            if (headers != null) {
                                // Stays null when there is no cached response or it has no
                                // headers, leaving mimeTypeOf to go by the URL.
                                contentType = headers.contentType()
                            }
                        }
                        // The result is still tagged NETWORK on this cached path.
                        return SourceResult(imageData, HttpFetcher.mimeTypeOf(url, contentType), source)
                    }
                    val body = response!!.body
                    if (body == null) {
                        Errors.illegalState("body == null")
                        return null
                    }
                    holder = response
                    saved = null
                    // If the body read suspends, the resume comes back in through the label == 2
                    // branch with the Buffer.
                    label = 2
                    buffered = BodyReads.readBuffer(body, this)
                    if (buffered === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val buffer = buffered as Buffer
                var fetchResult: Any? = null
                // An empty body, size 0, returns null rather than a SourceResult.
                if (buffer.size > 0L) {
                    val storage = fetcher.storage()
                    val imageData = BufferImageData(buffer, storage, null)
                    // Here the content type comes from the network response's own headers.
                    fetchResult = SourceResult(imageData, HttpFetcher.mimeTypeOf(url, response!!.headers.contentType()), source)
                }
                return fetchResult
            }
            1 -> {
                val collector: FlowCollector<Any?>
                val transformed: Any?
                if (label == 2) {
                    // Resumed after the transform, which had parked the collector in saved.
                    collector = saved as FlowCollector<Any?>
                    transformed = result.getOrThrow()
                } else {
                    val received: Any?
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            val channel = primary as ChannelHandle
                            label = 1
                            // A resume enters label 1 with a ReceiveResult; its holder is the raw
                            // element or a ReceiveFailure.
                            received = channel.receiveResult(this)
                            if (received === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        // Unwraps the resumed ReceiveResult into the same raw form a direct return
                        // gives.
                        1 -> received = (result.getOrThrow() as ReceiveResult).holder
                        3 -> {
                            result.getOrThrow()
                            return Unit
                        }
                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    val job = extra as Job
                    // A failure with a cause rethrows it; one without becomes an
                    // AbortFlowException tagged with this job, which kind 2 treats as a normal
                    // end.
                    if (received is ReceiveFailure) {
                        val error = ReceiveResult.exceptionOf(received)
                        throw error ?: AbortFlowException(job)
                    }
                    collector = secondary as FlowCollector<Any?>
                    val transform = function as ZipTransform
                    val value = holder
                    // The NULL_VALUE sentinel is turned back into null before it reaches the
                    // transform.
                    val other = if (received === FlowSupport.NULL_VALUE) null else received
                    saved = collector
                    label = 2
                    // The held value goes first and the received element second; the collector is
                    // saved so the label-2 resume can still emit.
                    transformed = transform.invoke(value, other, this)
                    if (transformed === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                saved = null
                // Label 3 makes the resume after a suspended emit simply return Unit.
                label = 3
                // emit is a suspend function, so it runs in a block that completes into this continuation
                val emitted = (suspend { collector.emit(transformed) }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
                if (emitted === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            else -> {
                val done = Unit
                val channel: CancellableChannel
                val job: Job
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The scope arrives as holder through create.
                        val scope = holder as CoroutineScope
                        val first = primary as Flow<Any?>
                        // ChannelProducer wraps the first flow; the value returned becomes both
                        // the channel given to ZipStep and the one cancelled on exit.
                        val produced = com.bumptech.glide.e.I(scope, ChannelProducer(first, null, 1))
                        job = Job()
                        // Ties the new job to the channel's close through JobCancelHandler.
                        produced.onClose(JobCancelHandler(job, 1))
                        channel = produced
                        try {
                            val scopeContext = scope.coroutineContext
                            val countOrElement = ThreadContexts.countOrElement(scopeContext)
                            // Adding the new Job replaces the scope's own Job in the context that
                            // ZipStep runs under.
                            val context = scope.coroutineContext.plus(job)
                            val step = ZipStep(secondary as Flow<Any?>, scopeContext, countOrElement, produced, function as FlowCollector<Any?>, extra as ZipTransform, job, null)
                            // Holder and saved are reused to keep the channel and job across the
                            // suspension, and label 1 reads them back.
                            holder = produced
                            saved = job
                            label = 1
                            val outcome = FlowSupport.runUndispatched(context, done, ThreadContexts.countOrElement(context), step, this)
                            if (outcome === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: AbortFlowException) {
                            // Only the abort raised for this job ends the zip quietly
                            if (e.owner !== job) {
                                // Any abort owned by another job cancels the channel before it
                                // propagates.
                                channel.cancel(null)
                                throw e
                            }
                        } catch (e: Throwable) {
                            // Every other failure also cancels the channel before rethrowing.
                            channel.cancel(null)
                            throw e
                        }
                    }
                    1 -> {
                        job = saved as Job
                        channel = holder as CancellableChannel
                        try {
                            // A failure from the resumed step surfaces here and goes through the
                            // same filtering as the label-0 path.
                            result.getOrThrow()
                        } catch (e: AbortFlowException) {
                            if (e.owner !== job) {
                                channel.cancel(null)
                                throw e
                            }
                        } catch (e: Throwable) {
                            channel.cancel(null)
                            throw e
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Normal completion and this job's own abort both reach here, so the channel is
                // cancelled on those paths as well as on the error paths.
                channel.cancel(null)
                return done
            }
        }
    }
}
