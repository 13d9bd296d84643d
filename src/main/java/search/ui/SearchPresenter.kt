package search.ui

import app.search.SearchWordItemView

/**
 * The search screen's presenter as SearchFragment calls it: a tap on a word of the search history
 * searches it again, its close button removes it.
 */
interface SearchPresenter {
    fun searchTopic(topic: String)
    fun removeSearchValue(view: SearchWordItemView)
}
