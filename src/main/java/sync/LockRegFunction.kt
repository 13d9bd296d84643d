/*
 * Registers a lock attempt on f for owner p3. If p1 already holds p3, g_2.b is passed to p2 at
 * once; otherwise the loop decrements f's counter until the segment completes or p1.b accepts it.
 */
package sync

import sync.c
import sync.f
import sync.g_2
import sync.k
import java.util.Objects
import zk.h

public class LockRegFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.m(arity, owner, name, signature, flags), Function3<f, h, Any?, Unit> {

    override fun invoke(p1: f, p2: h, p3: Any?) {
        if (p3 != null) {
            if (p1.holdsLock(p3)) {
                p2.b(g_2.b)
                return
            }
        }
        // Built once before the loop and reused on every retry.
        val segment = c(p1, Objects.requireNonNull(p2), p3)
        while (true) {
            // getAndDecrement returns the value before decrementing; with p1.d at 1 and the
            // counter at 1, s is 1, so the s > 0 branch calls segment.b(Unit).
            val s = k.j_2.getAndDecrement(p1)
            when {
                // retry while the counter is above the limit
                s > p1.d -> continue
                s > 0 -> {
                    segment.b(Unit)
                    return
                }
                // When s is zero or less, the loop ends only if p1.b returns true; otherwise it
                // reads the counter again.
                p1.b(segment) -> return
            }
        }
    }

    public companion object {
        @JvmField
        public val INSTANCE: LockRegFunction = LockRegFunction(
            3, f::class.java, "onLockRegFunction",
            "onLockRegFunction(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
        )
    }
}
