/*
 * Serves as the continuation that HttpFetcher.fetch keeps its state in across suspension. A resume
 * stores the raw result, failure included, sets the high bit in flags, and re-enters fetch with
 * this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fetch

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendWrapper(target: HttpFetcher, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    val target: HttpFetcher
    var firstRef: Ref.ObjectRef<Any?>? = null
    var flags = 0
    var result: Any? = null
    var secondRef: Ref.ObjectRef<Any?>? = null

    init {
        this.target = target
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The high bit tells fetch that it is being resumed
        flags = flags or Int.MIN_VALUE
        return target.fetch(this)
    }
}
