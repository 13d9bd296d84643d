/*
 * Runs as a coroutine block that mirrors one upstream flow into the view model's article state,
 * chosen by variant: consent changes set externalContentConsentGiven, otherwise metering values
 * set meteringState. Both paths drop nulls and repeats, swallow upstream errors, and run until the
 * flow completes or the scope is cancelled.
 */
package app.article.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ConsentSyncLambda(
    private val viewModel: ArticleDetailViewModel,
    // 0 follows consent changes, any other value follows the metering state
    private val variant: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            // Consent values are dropped while no article is loaded; distinctUntilChanged sits
            // after that filter, so the first value seen with an article passes even if an equal
            // one was dropped earlier.
            0 -> viewModel.onConsentChanged.consentChanged
                .map { userConsentStatusState ->
                    userConsentStatusState.isConsentProvided
                }
                .filterNotNull()
                .filter { viewModel.articleState.value.article != null }
                .distinctUntilChanged()
                .catch { }
                .collectLatest { isConsentProvided ->
                    viewModel.articleState.update {
                        it.copy(externalContentConsentGiven = isConsentProvided)
                    }
                }

            else -> viewModel.meteringController.meteringState
                .filterNotNull()
                .distinctUntilChanged()
                .catch { }
                .collectLatest { meteringState ->
                    viewModel.articleState.update {
                        it.copy(meteringState = meteringState)
                    }
                }
        }
    }
}
