/*
 * Wraps an upstream flow and decides, each time it is collected, how values reach the downstream
 * collector, using the integer kind to pick a wrapping collector, a start action or a retry loop.
 * The target is cast to the type a kind expects only when collect runs, so a kind paired with the
 * wrong target fails with a ClassCastException at collection time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tts

import app.article.detail.ArticleDetailViewModel
import app.auth2.AuthViewModel
import app.auth2.UserPropertyCollector
import app.bookmarks.SwitchingCollector
import app.capping.WidgetViewModel
import app.paywall.MultiEmitCollector
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Flow over [upstream] whose collecting behaviour is chosen by [kind];
 * [target] carries the object that behaviour works with.
 */
class ChainedFlow(
    val upstream: Flow<Any?>,
    val target: Any?,
    val kind: Int,
) : Flow<Any?> {

    /**
     * Pairs a start action with kind 4, so collect runs the action before the upstream values.
     */
    constructor(
        action: suspend FlowCollector<Any?>.() -> Unit,
        upstream: Flow<Any?>,
    ) : this(upstream, action, 4)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> upstream.collect(SwitchingCollector(collector, target as TextToSpeechViewModel, 1))
            1 -> upstream.collect(SwitchingCollector(collector, target as WidgetViewModel, 3))
            2 -> upstream.collect(MultiEmitCollector(collector, target as ArticleDetailViewModel))
            3 -> upstream.collect(SwitchingCollector(collector, target as ArticleDetailViewModel, 4))
            4 -> {
                // Runs the start action on a checked collector before forwarding the upstream values.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs in finally so the checked collector's intercepted continuation is
                    // released even when the action throws.
                    safeCollector.releaseIntercepted()
                }
                // Upstream values go to the original collector, not to the checked one the action
                // used.
                upstream.collect(collector)
            }
            5 -> {
                // Collects the upstream again for as long as the predicate asks for another attempt.
                val predicate = target as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    shallRetry = false
                    // catchImpl returns what the upstream threw, or null once it completes; null
                    // leaves shallRetry false and ends the loop.
                    val cause = upstream.catchImpl(collector)
                    if (cause != null) {
                        // The predicate sees a zero-based count, so the first failure gets 0 and
                        // the second gets 1; a false answer rethrows the cause.
                        if (collector.predicate(cause, attempt)) {
                            shallRetry = true
                            attempt++
                        } else {
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            else -> upstream.collect(UserPropertyCollector(collector, target as AuthViewModel, 1))
        }
    }
}
