/*
 * Holds the pager screen's state in a MutableStateFlow and exposes it read-only, so every change
 * goes through update with a copied or mutated RentezaState. The UI reacts to one-shot flags
 * (navigate, fill adapter, expand tabs, refresh) and must then call the matching reset method so
 * it does not act on them again. On construction the view model collects consent changes through a
 * ConsentCollector, which sets shouldRefresh when the stored ads consent differs from the last
 * known value. checkRessortIndexUpdates asks the repository for the ressort index with a
 * RessortIndexCallback, which fills the pager and reposts the check on the handler, forming a
 * repeating loop.
 */
package renteza

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ContentRepository
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLog

class RentezaViewModel(
    private val application: Application,
    private val contentRepository: ContentRepository,
    private val consentHelper: ConsentHelper,
    internal val preferencesDataSource: PreferencesDataSource,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {

    companion object

    /**
     * Internal so ConsentCollector can update it from outside the class; shouldInitToTop keeps its
     * data-class default of null.
     */
    internal val stateFlow: MutableStateFlow<RentezaState> = MutableStateFlow(
        RentezaState(
            initializedRenteza = mutableSetOf(),
            shouldEmptyRessortAtPosition = null,
            shouldNavigateToNextPage = false,
            shouldNavigateToPreviousPage = false,
            shouldNavigateToPage = null,
            shouldNavigateToFirstPage = false,
            currentPosition = 0,
            shouldFillPagerAdapter = false,
            currentTitle = "",
            currentRentezaScrollStates = hashMapOf(),
            shouldExpandTabs = false,
            swipeAd = null,
            shouldTrackInitialHomePageDisplay = true,
            shouldRefresh = false // Initially no refresh
        )
    )

    /**
     * Read-only view for observers; only the methods below write state.
     */
    val state: StateFlow<RentezaState> = stateFlow.asStateFlow()

    /**
     * Last known ads consent. On each non-null consent emission, ConsentCollector compares it with
     * the stored preference, sets shouldRefresh to whether they differ, then overwrites it (stored
     * false, preference now true gives shouldRefresh true).
     */
    internal var consentAdsAccepted = preferencesDataSource.consentAdsAccepted
    /**
     * Main-looper handler on which RessortIndexCallback posts delayed index checks, so they run on
     * the main thread.
     */
    internal val handler = Handler(Looper.getMainLooper())

    init {
        // Collects on coroutineDispatcher, which is Default unless injected, and stops when
        // viewModelScope is cancelled as the view model is cleared.
        viewModelScope.launch(coroutineDispatcher) {
            consentHelper.consentChanged.collect(ConsentCollector(this@RentezaViewModel))
        }
    }

    /**
     * The case-insensitive match means "Top Stories" also counts as selected.
     */
    fun isTopStoriesSelected() = stateFlow.value.currentTitle.equals("TOP STORIES", ignoreCase = true)

    fun navigateToFirstPage() = stateFlow.update { oldState ->
        oldState.copy(shouldNavigateToFirstPage = true)
    }

    fun navigateToNextPage() = stateFlow.update { oldState ->
        oldState.copy(shouldNavigateToNextPage = true)
    }

    fun navigateToPage(name: String) = stateFlow.update { oldState ->
        oldState.copy(shouldNavigateToPage = name)
    }

    fun navigateToPreviousPage() = stateFlow.update { oldState ->
        oldState.copy(shouldNavigateToPreviousPage = true)
    }

    /**
     * Clears all four navigation requests together; call it after the UI has navigated so the same
     * request is not handled twice.
     */
    fun resetNavigationState() = stateFlow.update { oldState ->
        oldState.copy(
            shouldNavigateToNextPage = false,
            shouldNavigateToPreviousPage = false,
            shouldNavigateToPage = null,
            shouldNavigateToFirstPage = false
        )
    }

    fun resetRessortState() = stateFlow.update { oldState ->
        oldState.copy(shouldFillPagerAdapter = false)
    }

    fun requestRefresh() = stateFlow.update { oldState ->
        oldState.copy(shouldRefresh = true)
    }

    fun resetLoadingState() = stateFlow.update { oldState ->
        oldState.copy(shouldRefresh = false)
    }

    /**
     * A null token removes every pending callback on this handler, including a posted
     * checkRessortIndexUpdates, which ends the refresh loop.
     */
    fun cancelPendingCallbacks() = handler.removeCallbacksAndMessages(null)

    /**
     * Stays set until clearPendingActions puts it back to null.
     */
    fun emptyRessortAt(removedPosition: Int) = stateFlow.update { oldState ->
        oldState.copy(shouldEmptyRessortAtPosition = removedPosition)
    }

    fun setCurrentPosition(position: Int) = stateFlow.update { oldState ->
        oldState.copy(currentPosition = position)
    }

    fun setCurrentTitle(title: String) = stateFlow.update { oldState ->
        oldState.copy(currentTitle = title)
    }

    /**
     * Adds to the existing set in place and returns the same state object without a copy; adding
     * an existing title changes nothing.
     */
    fun addInitializedRessort(ressortTitle: String) = stateFlow.update { oldState ->
        oldState.apply {
            initializedRenteza.add(ressortTitle)
        }
    }

    fun setTrackInitialHomePageDisplay(shouldTrack: Boolean) = stateFlow.update { oldState ->
        oldState.copy(shouldTrackInitialHomePageDisplay = shouldTrack)
    }

    fun setSwipeAd(title: String?) = stateFlow.update { oldState ->
        oldState.copy(swipeAd = title)
    }

    fun resetPagerState() = stateFlow.update { oldState ->
        oldState.copy(shouldExpandTabs = false)
    }

    /**
     * Writes into the existing map in place; a later call for the same title replaces the earlier
     * scroll state.
     */
    fun putRessortScrollState(title: String, state: Parcelable?) = stateFlow.update { oldState ->
        oldState.apply {
            currentRentezaScrollStates[title] = state
        }
    }

    fun checkRessortIndexUpdates() {
        // Each call builds a new RessortIndexCallback, whose loaded or missing handlers post the
        // next call on the handler.
        viewModelScope.launch {
            contentRepository.fetchRessortIndex(true, RessortIndexCallback(this@RentezaViewModel))
        }
    }

    fun clearInitializedRenteza() = stateFlow.update { state ->
        state.apply {
            initializedRenteza.clear()
        }
    }

    fun clearPendingActions() = stateFlow.update { oldState ->
        oldState.copy(shouldEmptyRessortAtPosition = null)
    }

    fun setInitToTop(title: String?) = stateFlow.update { oldState ->
        oldState.copy(shouldInitToTop = title)
    }

    fun expandTabs() = stateFlow.update { oldState ->
        oldState.copy(shouldExpandTabs = true)
    }

    fun fillPagerAdapter() = stateFlow.update { oldState ->
        oldState.copy(shouldFillPagerAdapter = true)
    }

    /**
     * Follows currentPosition, so it reflects the last setCurrentPosition call.
     */
    fun getCurrentRessortTitle() = ressortTitleAt(stateFlow.value.currentPosition)

    /**
     * If the repository returns "not_initialized" for page 3, the error is logged and the title of
     * page 0 is returned unchecked.
     */
    fun ressortTitleAt(viewPagerPage: Int): String {
        val title = contentRepository.getRessortTitleAt(viewPagerPage)
        // "not_initialized" is the repository's marker for a page without a ressort name.
        return if (title != "not_initialized") title else {
            AppLog.e("Failed to get title from page: $viewPagerPage // returning first ressort title instead.")
            contentRepository.getRessortTitleAt(0)
        }
    }
}
