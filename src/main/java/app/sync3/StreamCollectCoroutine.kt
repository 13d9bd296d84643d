/*
 * Coroutine body that loads author-page content for the view model's content type. It builds a
 * flow from the repository, moves it onto the IO scheduler, adds an author error handler, and
 * collects the result into a collector wired to the view model.
 */
package app.sync3

import app.bookmarks.ui.FlowEmitHandler

import app.capping.AuthorErrorHandler
import app.capping.AuthorPageFlow

import app.paywall.MultiEmitCollector

import app.topic2.DelegatingFlow

import dispatch.IoScheduler

import flow.FlowOperator
import flow.Flows
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class StreamCollectCoroutine(
    private val viewModel: ContentViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = this.viewModel
        val repository = viewModel.repository
        val contentType = viewModel.contentType
        val source = DelegatingFlow(AuthorPageFlow(contentType, null, repository))
        // The error handler and collector are attached after the IO switch.
        val ioSource = Flows.runOn(source, IoScheduler.instance)
        val handled = FlowOperator(ioSource, AuthorErrorHandler(contentType, null))
        handled.collect(MultiEmitCollector(FlowEmitHandler(viewModel, 26), viewModel, 10))
    }
}
