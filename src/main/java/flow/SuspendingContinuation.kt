/*
 * Saved frame for suspending Flows.collectCatching: ref, result and label carry its progress
 * across a suspension, and invokeSuspend records the value it was resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuspendingContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var ref: kotlin.jvm.internal.h0_2? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?) : Any? {
        this.result = result
        // The sign bit marks a resumption, and the lower bits keep the label.
        this.label = this.label or Int.MIN_VALUE

        // Re-enters the suspended call, which reads its state from this continuation
        val resume = Flows::collectCatching as (Flow<Any?>?, FlowCollector<Any?>?, Continuation<Any?>) -> Any?
        return resume(null, null, this)
    }
}
