/*
 * Runs one of six long-lived flow collections, chosen by type, that feed ArticleFragment's
 * view-model state back into the fragment. Types 0 and 1 combine article and paywall state in
 * opposite orders, drop repeated results and use collectLatest, so a newer value cancels handling
 * of the older one. The other types collect billing init, audio player or paywall updates. Each
 * call suspends until its flow ends or the caller's scope is cancelled, so running several types
 * needs a coroutine for each.
 */
package app.article

import app.paywall.ErrorLoggingLambda
import app.shared.MappedFlow
import com.prirador.live.ui.article.ui.ArticleFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

// Coroutine bodies that observe the flows of ArticleFragment's view models
class ArticleLoadingCoroutine(
    private val fragment: ArticleFragment,
    private val type: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, and collection runs in the calling coroutine.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        when (type) {
            // combine waits until both flows have emitted once, then emits again whenever either
            // changes.
            0 -> {
                // Article state combined with paywall state
                combine(
                    fragment.articleViewModel.articleState,
                    fragment.paywallViewModel.paywallState,
                    ArticleStateCollector(3, 0, null)
                ).distinctUntilChanged().collectLatest(ArticleFragmentCollector(fragment, null, 0))
            }

            // Has the same inputs as type 0 with the order swapped, so ArticleStateCollector
            // receives paywall state first, and the result goes to SettingsViewModel as the
            // collector.
            1 -> {
                // Paywall state combined with article state
                combine(
                    fragment.paywallViewModel.paywallState,
                    fragment.articleViewModel.articleState,
                    ArticleStateCollector(3, 1, null)
                ).distinctUntilChanged().collectLatest(SettingsViewModel(fragment, null))
            }

            // sessionState.value is read once when this branch starts, and plain collect finishes
            // handling each update before taking the next.
            2 -> {
                // Billing init updates of the session; never completes
                fragment.sessionState.value.billingInit.collect(PlayerStateCollector(fragment, 0))
            }

            // catch handles only upstream errors from the mapped flow, not those thrown by the
            // collector, and after ErrorLoggingLambda runs, the flow completes and this collection
            // ends.
            3 -> {
                // Audio player updates
                MappedFlow(fragment.audioPlayerViewModel.value.playerState, 22).distinctUntilChanged()
                    .catch(ErrorLoggingLambda(3, 12, null))
                    .collect(PlayerStateCollector(fragment, 1))
            }

            // Works like type 3 but on article state with collectLatest, so a slow handler is
            // cancelled when a newer distinct value arrives.
            4 -> {
                // Article state updates
                MappedFlow(fragment.articleViewModel.articleState, 23).distinctUntilChanged()
                    .catch(ErrorLoggingLambda(3, 13, null))
                    .collectLatest(ArticleFragmentCollector(fragment, null, 2))
            }

            else -> {
                // Paywall state updates; never completes
                fragment.paywallViewModel.paywallState.collect(ArticleBillingCollector(fragment))
            }
        }
    }
}
