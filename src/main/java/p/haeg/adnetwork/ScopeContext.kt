package p.haeg.adnetwork

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * The extra context of the SDK's scopes (ScopeProvider): an uncaught failure in one of its
 * coroutines is logged, not rethrown into the host app.
 */
internal fun createScopeContext(): CoroutineContext =
    CoroutineExceptionHandler { _, throwable -> Log.e("ScopeProvider", "Uncaught in SDK scope", throwable) }
