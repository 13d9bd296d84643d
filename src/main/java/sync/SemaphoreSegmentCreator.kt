/*
 * Builds a new segment n from id p1 and the optional previous segment p2, passing zero as the
 * third argument. INSTANCE is the shared instance.
 */
package sync

import sync.m
import sync.n

public class SemaphoreSegmentCreator(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.m(arity, owner, name, signature, flags), Function2<Long, n?, n> {

    override fun invoke(p1: Long, p2: n?): n {
        // m.a is evaluated and its value discarded.
        m.a
        // Each call returns a new n; none is reused.
        return n(p1, p2, 0)
    }

    public companion object {
        @JvmField
        public val INSTANCE: SemaphoreSegmentCreator = SemaphoreSegmentCreator(
            2, m::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
