package app.news.ui

import com.prirador.live.util.helper.AdMobHelper
import kotlinx.coroutines.flow.update

class FeedAdCallback(private val fragment: RessortArticlesFragment) : AdMobHelper.AdCallback {
    override fun nextPage() {
        fragment.viewModel.navigateToNextPage()
    }

    override fun previousPage() {
        fragment.viewModel.stateFlow.update { it.copy(shouldNavigateToPreviousPage = true) }
    }

    /**
     * Removes every name equal to the current title from the ressort index (the repository does
     * it); the position it had goes to the state as onRessortDestroyedAt. Example: [A, B, C] with
     * title B gives [A, C] and index 1.
     */
    override fun destroyRessort() {
        fragment.contentViewModel.updateRessortIndex()
    }
}
