/*
 * Holds one snapshot of the renteza pager state that RentezaViewModel publishes. Changes are made
 * through copy, which is shallow, so the mutable set and map fields are shared between snapshots.
 */
package app.renteza

data class RentezaState(
    val initializedRenteza: MutableSet<Int>,
    val shouldEmptyRessortAtPosition: Int? = null,
    val shouldNavigateToNextPage: Boolean = false,
    val shouldNavigateToPreviousPage: Boolean = false,
    val shouldNavigateToPage: String? = null,
    val shouldNavigateToFirstPage: Boolean = false,
    val currentPosition: Int = 0,
    val shouldFillPagerAdapter: Boolean = false,
    val currentTitle: String = "",
    val currentRentezaScrollStates: HashMap<Int, Int>,
    val shouldExpandTabs: Boolean = false,
    val swipeAd: String? = null,
    val shouldTrackInitialHomePageDisplay: Boolean = true,
    val shouldRefresh: Boolean = false
)
