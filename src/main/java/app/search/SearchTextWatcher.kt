/*
 * Debounces search input for SearchFragment. Each text change cancels the pending search,
 * schedules a new one after debounceDelay, stores the query, and updates the reset button icon and
 * UI state. Only id 0 does anything; every other id leaves every callback empty.
 */
package app.search

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.prirador.live.R
import com.prirador.live.ui.search.ui.SearchFragment
import search.ui.SearchSetup

class SearchTextWatcher(
    private val fragment: Fragment,
    private val id: Int,
) : TextWatcher {

    private fun beforeTextNoop(s: CharSequence?, start: Int, count: Int, after: Int) {}
    private fun afterTextNoop(s: Editable) {}
    private fun onTextNoop(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {
        when (id) {
            0 -> {}
            // DevSettingsFragment keeps its own watcher for its keyword field; no other id is created.
            else -> Unit
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (id) {
            0 -> {
                val self = fragment as SearchFragment
                // Passing null clears every queued callback and message on the handler, so only
                // the last change within the delay runs a search. For example, typing "ab" quickly
                // cancels the search queued for "a".
                self.handler.removeCallbacksAndMessages(null)
                // The lambda reads self.searchQuery when it runs, not now, so it sees the query
                // assigned two lines below even though it is posted first.
                self.handler.postDelayed({ (self.presenter as SearchSetup).search(self.searchQuery) }, self.debounceDelay)
                // A null CharSequence is treated as an empty query.
                val query = s?.toString() ?: ""
                self.searchQuery = query

                // Throws if the fragment's view binding has already been cleared.
                val currentBinding = self.binding!!
                if (query != "") {
                    val closeIcon = ContextCompat.getDrawable(self.requireContext(), R.drawable.ic_search_close)
                    if (currentBinding.abortButton.drawable != closeIcon) {
                        currentBinding.resetInputButton.setImageDrawable(
                            ContextCompat.getDrawable(self.requireContext(), R.drawable.ic_search_close)
                        )
                    } else {
                        val searchIcon = ContextCompat.getDrawable(self.requireContext(), R.drawable.ic_search_hint)
                        currentBinding.resetInputButton.setImageDrawable(searchIcon)
                    }
                } else {
                    // An empty query always shows the search hint icon on the reset button.
                    val searchIcon = ContextCompat.getDrawable(self.requireContext(), R.drawable.ic_search_hint)
                    currentBinding.resetInputButton.setImageDrawable(searchIcon)
                }
                // Clearing the field, for example by deleting its last character, puts the
                // fragment back in the SEARCH state. The search queued above still runs with the
                // empty query.
                if (self.searchQuery == "") self.updateUiState(SearchState.SEARCH)
            }
            else -> {
                // DevSettingsFragment keeps its own watcher, which stores the keywords without spaces.
                Unit
            }
        }
    }
}
