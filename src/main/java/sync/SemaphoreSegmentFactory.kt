/*
 * Builds a new segment n from p1 and the optional p2 with zero as the third argument, exactly as
 * SemaphoreSegmentCreator does. INSTANCE is the shared instance.
 */
package sync

import sync.m
import sync.n

public class SemaphoreSegmentFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.m(arity, owner, name, signature, flags), Function2<Long, n?, n> {

    override fun invoke(p1: Long, p2: n?): n {
        // Evaluated only for its access to m; the value is unused.
        m.a
        return n(p1, p2, 0)
    }

    public companion object {
        @JvmField
        public val INSTANCE: SemaphoreSegmentFactory = SemaphoreSegmentFactory(
            2, m::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
