/*
 * Runs a suspend block for TopicFragment, and kind picks the branch. Kind 0 wraps the view model's
 * derived state with a transformer and an error handler, then hands the result to q.j together
 * with TopicEventsSuspend. Any other kind reloads topics first. If the user is logged in, it reads
 * one String? value from the derived state. A non-null value sets the UI status to LOADING and
 * launches MultiSuspendLambda in the view model's scope.
 */
package app.topic

import app.bookmarks.FlowTransformer
import app.paywall.ErrorLoggingLambda
import app.paywall.MultiSuspendLambda
import app.topic2.LoadState

import androidx.lifecycle.viewModelScope

import com.prirador.live.ui.topic.TopicFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

import flow.q
import flow.w

class TopicCoroutine(
    private val fragment: TopicFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val derivedState = fragment.viewModel.derivedState
            val transformed = FlowTransformer(derivedState, 11)
            val errorHandler = ErrorLoggingLambda(3, 2, null)
            val flow = q.k(w(transformed, errorHandler))
            q.j(flow, TopicEventsSuspend(fragment, null, 0))
        } else {
            val topicsViewModel = fragment.viewModel
            val context = fragment.requireContext()
            topicsViewModel.loadTopics(context, false)
            if (fragment.authViewModel.authorizationRepository.isUserLoggedIn()) {
                val derivedState = fragment.viewModel.derivedState
                val flow = q.k(FlowTransformer(derivedState, 12))
                // A null result means no follow-up load is started.
                val result = q.p(flow) as String?
                if (result != null) {
                    val viewModel = fragment.viewModel
                    val uiState = viewModel._uiState
                    // This compare-and-set loop retries until LOADING is written over the latest
                    // value, so concurrent changes to other fields are not lost.
                    while (true) {
                        val value = uiState.value
                        if (uiState.compareAndSet(value, value.copy(status = LoadState.LOADING))) {
                            break
                        }
                    }

                    // The work runs in the view model's scope, so it outlives this block and is
                    // cancelled together with the view model.
                    viewModel.viewModelScope.launch(
                        block = MultiSuspendLambda(viewModel, result, null, 16)
                    )
                }
            }
        }
    }
}
