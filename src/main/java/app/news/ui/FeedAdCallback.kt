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
     * Removes every name equal to the current title. removedIndex is the last match, or 0 if none
     * matched. Example: [A, B, C] with title B gives [A, C] and index 1.
     */
    override fun destroyRessort() {
        fragment.contentViewModel.run {
            val title = uiState.value.title
            // Drop the current ressort and remember the position it had
            val ressortNames = mutableListOf<String>()
            var removedIndex = 0
            dataSource.ressortNames.mapIndexed { index, s ->
                if (s != title) ressortNames.add(s) else {
                    removedIndex = index
                }
            }

            dataSource.ressortNames = ressortNames
            uiState.update { it.copy(index = removedIndex) }
        }
    }
}
