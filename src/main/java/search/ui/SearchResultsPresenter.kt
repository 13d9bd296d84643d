/*
 * Receives the repository's search callbacks for the search screen and turns them into result rows
 * in the fragment's result container, or into the empty-result state. Each callback looks up the
 * fragment through host again and quietly returns if it, or its binding, is gone. Article results
 * and errors are both posted to the fragment's handler. On that handler, isSearching is cleared
 * first, then the loading spinner is removed and the UI state is set. Only then are rows added,
 * one per teaser article. Topic callbacks are accepted but do nothing.
 */
package search.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.navigation.NavigationViewModel
import app.news.ui.EvroZaView
import app.repository.ContentRepository
import app.search.SearchState
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui.search.ui.SearchFragment
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.model.topic.TopicPage
import org.koin.android.ext.android.get
import ui.common.compose.HbSubtitle

class SearchResultsPresenter(val host: SearchSetup) : ContentRepository.SearchResultsCallback,
    ContentRepository.TopicSearchResultsCallback {

    /**
     * Read from host on every access rather than stored, so each use gets the host's current
     * fragment, which may be null.
     */
    private val fragment: SearchFragment?
        get() {
            return host.fragment
        }

    /**
     * Removes the spinner and switches to RESULT_EMPTY, but leaves isSearching alone; both callers
     * clear it before calling this.
     */
    fun showEmptyResults() {
        val fragment = this.fragment ?: return
        val binding = fragment.binding ?: return
        binding.resultContainer.removeView(fragment.loadingSpinnerBinding?.root)
        fragment.updateUiState(SearchState.RESULT_EMPTY)
    }

    /**
     * The found articles as teaser rows that open the article; none found shows the empty hint.
     * The repository's callbacks may come on the network thread, so the views change on the main
     * thread (the fragment's handler).
     */
    override fun onSearchResults(searchResults: List<NewsItemType>) {
        val fragment = this.fragment ?: return
        fragment.handler.post { showResults(fragment, searchResults) }
    }

    private fun showResults(fragment: SearchFragment, searchResults: List<NewsItemType>) {
        // Cleared before the binding check, so a search counts as finished even when the views are
        // already gone.
        fragment.isSearching = false
        // Only TeaserArticleVO items become rows; for example, three results with one teaser give
        // one row, and results holding no teaser at all are treated as empty.
        val articles = searchResults.filterIsInstance<TeaserArticleVO>()
        val binding = fragment.binding ?: return
        // Returns the Unit from showEmptyResults, which skips the row building below.
        if (articles.isEmpty()) return showEmptyResults()
        binding.resultContainer.removeView(fragment.loadingSpinnerBinding?.root)
        fragment.updateUiState(SearchState.RESULT)
        articles.forEach { article ->
            val row = EvroZaView(fragment.requireContext())
            row.binding.articleTitle.text = article.title
            row.binding.articleSubtitle.setContent { HbSubtitle(text = article.subtitle) }
            row.binding.articlePreview.text = article.teaserText
            // Rows in search results never offer a bookmark.
            row.binding.articleBookmark.visibility = View.GONE
            // Uses the article's 16:9 image URL, which is null when the article has no image.
            ImageLoadingHelper.setImage(row.binding.articleImage, article.image?.image16x9Url, false)
            row.setOnClickListener {
                // The NavigationViewModel is fetched from Koin at click time, not when the row is
                // built, and gets both the cmsId and the whole article.
                fragment.get<NavigationViewModel>().navigateToArticle(fragment.findNavController(), article.cmsId, article)
            }
            binding.resultContainer.addView(row)
        }
    }

    override fun onSearchError() {
        val fragment = this.fragment ?: return
        // An error is shown exactly like a search with no hits.
        fragment.handler.post {
            fragment.isSearching = false
            showEmptyResults()
        }
    }

    /**
     * Topic search results are ignored on this screen.
     */
    override fun onTopicSearchResults(searchResults: List<TopicPage>) {}

    override fun onTopicSearchError() {}
}
