/*
 * Runs news and topic searches through ContentRepository and forwards their outcomes to the
 * attached SearchView. Recent search terms are kept in preferences as one "/"-joined string,
 * newest first. render attaches the view and reset detaches it. The nested callbacks read
 * presenter.view only when they are called, so outcomes that arrive after reset are dropped.
 * Saving and removing a term both rewrite the whole stored string.
 */
package app.search

import android.content.Context
import app.repository.ContentRepository
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.model.topic.TopicPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchPresenter(
    private val context: Context,
    private val contentRepository: ContentRepository,
    private val preferencesDataSource: PreferencesDataSource,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : SearchInteractor {

    private var view: SearchView? = null
    /**
     * Kept so that the next startSearch can cancel this launch before replacing it.
     */
    private var searchJob: Job? = null

    override fun render(view: SearchView) {
        this.view = view
    }

    override fun reset() {
        this.view = null
    }

    override fun startSearch(pageNumber: Int, searchItem: String) {
        searchJob?.cancel()
        searchJob = scope.launch {
            contentRepository.searchNewsAndTopics(
                pageNumber, searchItem,
                NewsSearchCallback(this@SearchPresenter),
                TopicSearchCallback(this@SearchPresenter)
            )
        }
    }

    /**
     * Moves the term to the front: a stored "a/b/c" with the term "b" becomes [a,b,c], then [a,c],
     * then "b/a/c".
     */
    override fun saveSearchItem(searchItem: String) {
        val savedSearches = preferencesDataSource.getSearchItems()
        val savedSearchesList: MutableList<String> = mutableListOf()

        if (!savedSearches.isNullOrEmpty()) {
            if (savedSearches.contains("/"))
                savedSearchesList.addAll(savedSearches.split("/"))
            else
                savedSearchesList.add(savedSearches)
        }
        // This is a substring test on the joined string, so "a" matches "cat"; the loop then finds
        // no equal entry and nothing is removed.
        if (savedSearches?.contains(searchItem) == true) {
            var number: Int? = null
            // Keeps the last equal index, so only one of several duplicates is removed.
            savedSearchesList.forEachIndexed { index, s ->
                if (s == searchItem) number = index
            }
            number?.let {
                savedSearchesList.removeAt(it)
            }
        }

        // Dropping index 24 before inserting keeps a 25-entry list at 25, losing the oldest term.
        if (savedSearchesList.size >= 25)
            savedSearchesList.removeAt(24)
        savedSearchesList.add(0, searchItem)

        // Empty leading entries are skipped rather than producing a leading separator
        var joinedSearchItems = ""
        for (item in savedSearchesList) {
            joinedSearchItems = if (joinedSearchItems == "") item else "$joinedSearchItems/$item"
        }
        preferencesDataSource.setSearchItems(joinedSearchItems)
    }

    /**
     * Returns null when nothing is stored; an empty stored string splits into one empty entry.
     */
    override fun getRecentSearches(): List<String>? {
        return preferencesDataSource.getSearchItems()?.split("/")
    }

    override fun removeSearchItem(searchItem: String) {
        val savedSearchesList = getRecentSearches()?.toMutableList() ?: return
        savedSearchesList.remove(searchItem)

        // An emptied list clears the preference rather than writing an empty string.
        if (savedSearchesList.isEmpty())
            preferencesDataSource.clearSearchItems()
        else
            preferencesDataSource.setSearchItems(savedSearchesList.joinToString("/"))
    }

    /**
     * This class is nested, not inner, so it takes the presenter explicitly; it can still read the
     * private view field.
     */
    class NewsSearchCallback(private val presenter: SearchPresenter) :
        ContentRepository.SearchResultsCallback {

        override fun onSearchResults(searchResults: List<NewsItemType>) {
            presenter.view?.showNewsResults(searchResults)
        }

        override fun onSearchError() {
            presenter.view?.onNewsSearchFailed()
        }
    }

    class TopicSearchCallback(private val presenter: SearchPresenter) :
        ContentRepository.TopicSearchResultsCallback {

        override fun onTopicSearchResults(searchResults: List<TopicPage>) {
            presenter.view?.showTopicResults(searchResults)
        }

        override fun onTopicSearchError() {
            presenter.view?.onTopicSearchFailed()
        }
    }
}
