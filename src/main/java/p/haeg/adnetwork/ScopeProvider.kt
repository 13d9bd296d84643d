/*
 * Builds coroutine scopes that each combine a fresh SupervisorJob, Dispatchers.Default and the
 * context from createScopeContext, so a failed child does not cancel its siblings.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

internal object ScopeProvider {

    private fun createScope(): CoroutineScope {
        return CoroutineScope(
            SupervisorJob() +
                    Dispatchers.Default +
                    createScopeContext()
        )
    }

    fun createDefaultScope(): CoroutineScope {
        return createScope()
    }

    fun createMainScope(): CoroutineScope {
        return createScope()
    }

    /**
     * Shared scope, created on first access and reused afterwards.
     */
    val scope: CoroutineScope by lazy { createScope() }

    /**
     * Null or already inactive scopes are left alone; cancelling one also cancels its children.
     */
    fun cancelScope(coroutineScope: CoroutineScope?) {
        coroutineScope?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }
}
