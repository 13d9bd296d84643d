/*
 * Resolves the result of a lock attempt on f. When p3 equals g_2.b it passes a message naming
 * owner p2 to ErrorReporter.fail and then yields null; otherwise it returns p1. INSTANCE is the
 * shared instance.
 */
package sync

import sync.f
import sync.g_2
import app.adapters.ErrorReporter

public class LockProcessResultFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.m(arity, owner, name, signature, flags), Function3<f, Any?, Any?, Any?> {

    override fun invoke(p1: f, p2: Any?, p3: Any?): Any? {
        // p2 appears only in the failure message; every other p3 value returns p1 unchanged.
        return if (p3 == g_2.b) {
            ErrorReporter.fail("This mutex is already locked by the specified owner: $p2")
            null
        } else {
            p1
        }
    }

    public companion object {
        @JvmField
        public val INSTANCE: LockProcessResultFunction = LockProcessResultFunction(
            3, f::class.java, "onLockProcessResult",
            "onLockProcessResult(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0
        )
    }
}
