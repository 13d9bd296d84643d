package search.ui

import android.widget.LinearLayout
import app.search.SearchState
import com.prirador.live.ui.search.ui.SearchFragment

class SearchResultsPresenter(val host: SearchSetup) {

    private val fragment: SearchFragment?
        get() {
            return host.fragment
        }

    /**
     * Returns without effect while the host holds no fragment.
     */
    fun showEmptyResults() {
        val fragment = this.fragment ?: return
        val binding = fragment.binding
        binding!!.resultContainer.removeView(fragment.loadingSpinnerBinding?.root)
        fragment.updateUiState(SearchState.RESULT_EMPTY)
    }
}
