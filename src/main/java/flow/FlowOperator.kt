/*
 * Packs several flow operators into one Flow whose kind picks the behaviour when collect runs.
 * Kind 1 feeds upstream into a StatefulCollector with a holder for state, while kind 2 and the
 * default both use an AbortingCollector. Kind 0 collects through Flows.collectCatching, passing
 * any thrown exception with the downstream to the transform. The private constructor keeps the
 * transform untyped, and the Function3 constructor always sets kind 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flow

import kotlin.Function3
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import operators.StatefulCollector

class FlowOperator private constructor(
    val upstream: Flow<*>,
    val transform: Any,
    val kind: Int
) : Flow<Any?>
{
    constructor(upstream: Flow<*>, transform: Function2<*, *, *>, kind: Int) : this(upstream, transform as Any, kind)

    constructor(upstream: Flow<*>, transform: Function3<FlowCollector<Any?>, Throwable, Continuation<Unit>, Any?>) : this(upstream, transform as Any, 0) {
    }

    override suspend fun collect(collector: FlowCollector<Any?>)
    {
        when(this.kind)
        {
            1 -> {
                val upstream = this.upstream as Flow<Any?>
                val downstream: FlowCollector<Any?> = collector
                val transform = this.transform as Function2<*, *, *>

                // Created per collect call, so separate collections share no state.
                val latestValue = kotlin.jvm.internal.d0_2()
                upstream.collect(StatefulCollector(latestValue, downstream, transform))
            }
            2 -> {
                val upstream = this.upstream as Flow<Any?>
                val downstream: FlowCollector<Any?> = collector
                val transform = this.transform as Function2<*, *, *>

                val aCollector = AbortingCollector(transform, downstream)
                try {
                    upstream.collect(aCollector)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector ends the flow quietly
                    if (e.owner !== aCollector) {
                        throw e
                    }
                    // Rethrows if the coroutine was cancelled meanwhile, so cancellation is not
                    // swallowed with the abort.
                    coroutineContext.ensureActive()
                }
            }
            0 -> {
                val upstream: Flow<Any?> = this.upstream as Flow<Any?>
                val downstream = collector
                val transform: suspend (FlowCollector<Any?>, Throwable) -> Unit =
                    this.transform as suspend (FlowCollector<Any?>, Throwable) -> Unit

                // Holds the exception thrown while collecting; null means upstream completed
                // normally and the transform is skipped.
                val thrownException = Flows.collectCatching(upstream, downstream)

                if (thrownException != null) {
                    transform.invoke(downstream, thrownException)
                }

            }
            else -> {
                val upstream = this.upstream as Flow<Any?>
                val transform = this.transform as  Function2<Any?, Continuation<Unit>, Any>

                // Unlike kind 2, no AbortFlowException is caught here, so an abort reaches the
                // caller.
                val aCollector = AbortingCollector(collector, transform)
                upstream.collect(aCollector)
            }
        }
    }
}
