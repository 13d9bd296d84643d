package app.sync2

import app.body.isBodySaved
import app.call.Call
import app.call.withContent
import app.channel.split
import app.client.ClientContext
import app.http.Response
import app.observer.ObserverContextElement
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passes each received response to [handler] before handing it on.
 * A response whose body is not yet saved is split, so the handler reads its own copy
 * in the background while the other copy continues down the pipeline.
 */
fun articleSyncAction(
    filter: ((Call) -> Boolean)?,
    clientContext: ClientContext,
    handler: suspend (Response) -> Unit
): suspend (ReceiveContext, Response) -> Unit = action@{ receive, response ->
    if (filter != null && !filter(response.call)) return@action

    // The body is already in memory, so the handler runs inline. The pipeline waits for it, and
    // its captured failure is dropped.
    if (isBodySaved(response)) {
        val observerContext = coroutineContext[ObserverContextElement.Key] ?: EmptyCoroutineContext
        withContext(observerContext, observeSavedResponse(handler, response))
        receive.pipeline.proceedWith(response)
        return@action
    }

    // Two copies of one body: the handler reads one and the pipeline continues with the other.
    val (sideContent, responseContent) = split(response.content, response)
    val newResponse = withContent(response.call) { responseContent }.response
    val sideResponse = withContent(response.call) { sideContent }.response
    val client = clientContext.client
    val observerContext = coroutineContext[ObserverContextElement.Key] ?: EmptyCoroutineContext
    // Launched in the client's scope, so the handler can outlive this action and never delays the
    // pipeline.
    client.launch(observerContext, block = observeResponseCopy(handler, sideResponse))
    receive.pipeline.proceedWith(newResponse)
}
