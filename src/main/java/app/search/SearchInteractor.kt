/*
 * Search contract: start paged searches, and keep, list and remove recent search terms.
 */
package app.search

import ui.base.StateRenderer

interface SearchInteractor : StateRenderer<SearchView> {
    fun startSearch(pageNumber: Int, searchItem: String)
    fun saveSearchItem(searchItem: String)
    fun getRecentSearches(): List<String>?
    fun removeSearchItem(searchItem: String)
}
