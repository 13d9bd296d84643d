/*
 * Snapshot of the pager screen's UI state held in RentezaViewModel's StateFlow. Most should-fields
 * are one-shot requests that the view model sets and later resets. copy() passes the same mutable
 * set and map along and does not duplicate them.
 */
package renteza

import android.os.Parcelable

data class RentezaState(
    val initializedRenteza: MutableSet<String> = mutableSetOf(),
    val shouldEmptyRessortAtPosition: Int? = null,
    val shouldNavigateToNextPage: Boolean = false,
    val shouldNavigateToPreviousPage: Boolean = false,
    val shouldNavigateToPage: String? = null,
    val shouldNavigateToFirstPage: Boolean = false,
    val currentPosition: Int = 0,
    val shouldFillPagerAdapter: Boolean = false,
    val currentTitle: String = "",
    val currentRentezaScrollStates: HashMap<String, Parcelable?> = hashMapOf(),
    val shouldExpandTabs: Boolean = false,
    val swipeAd: String? = null,
    val shouldTrackInitialHomePageDisplay: Boolean = true,
    val shouldRefresh: Boolean = false,
    val shouldInitToTop: String? = null
)
