package app.sync2

import app.http.Response
import io.ktor.utils.io.discard
import kotlinx.coroutines.CoroutineScope

/** Runs [handler] on a response whose body is already held in memory, capturing any failure. */
internal fun observeSavedResponse(
    handler: suspend (Response) -> Unit,
    response: Response
): suspend CoroutineScope.() -> Result<Unit> = {
    runCatching { handler(response) }
}

/** Runs [handler] on the observed copy of a response, then drains whatever it left unread. */
internal fun observeResponseCopy(
    handler: suspend (Response) -> Unit,
    response: Response
): suspend CoroutineScope.() -> Unit = {
    try {
        // Handler failures are swallowed so the drain below still runs.
        handler(response)
    } catch (_: Throwable) {
    }
    try {
        // Long.MAX_VALUE means no limit: whatever the handler left unread is consumed. Errors here
        // are ignored too.
        response.content.discard(Long.MAX_VALUE)
    } catch (_: Throwable) {
    }
}
