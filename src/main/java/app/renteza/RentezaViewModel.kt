/*
 * Keeps the renteza screen state in a MutableStateFlow that is exposed read-only, and changes
 * single fields through update with copy. On creation it starts the consent observer on the
 * Default dispatcher. reloadRenteza starts the repository fetch. Both run in viewModelScope, so
 * they are cancelled when the view model is cleared.
 */
package app.renteza

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.capping.ContentCacheRepository
import app.logging.AppLogger
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RentezaViewModel(application: Application, val repository: ContentCacheRepository, val consentHelper: ConsentHelper, private val preferences: PreferencesDataSource) : ViewModel() {

    /**
     * The fields not listed here, such as currentPosition and swipeAd, take their defaults from
     * RentezaState.
     */
    internal val state = MutableStateFlow(RentezaState(
        initializedRenteza = mutableSetOf(),
        shouldEmptyRessortAtPosition = null,
        shouldNavigateToNextPage = false,
        shouldNavigateToPreviousPage = false,
        shouldNavigateToFirstPage = false,
        shouldNavigateToPage = null,
        currentTitle = "",
        currentRentezaScrollStates = hashMapOf()
    ))
    val stateFlow: StateFlow<RentezaState> = state.asStateFlow()

    /**
     * This value is read from preferences once, at construction, and keeps that value until
     * something reassigns it.
     */
    var adsAccepted = preferences.getConsentAdsAccepted()

    init {
        // Property initializers and init blocks run in declaration order, so state and adsAccepted
        // are set before this job starts.
        viewModelScope.launch(Dispatchers.Default) { ConsentObserverJob(this@RentezaViewModel, 0).run() }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun reloadRenteza() {
        viewModelScope.launch { ConsentObserverJob(this@RentezaViewModel, 1).run() }
    }

    fun getPageTitle(position: Int): String {
        val title = repository.getRessortName(position)
        // The repository returns the string "not_initialized" when it has no name for the
        // position. In that case position 0's name is returned, so a request for position 7 yields
        // the first ressort's title.
        if (title != "not_initialized") return title
        AppLogger.e("Failed to get title from page: $position // returning first ressort title instead.")
        return repository.getRessortName(0)
    }

    fun navigateToNextPage() {
        state.update { it.copy(shouldNavigateToNextPage = true) }
    }

    /**
     * Clears all four navigation requests in one update, so no stale request is left behind.
     * currentPosition and the other fields are kept.
     */
    fun resetNavigation() {
        state.update {
            it.copy(
                shouldNavigateToFirstPage = false,
                shouldNavigateToNextPage = false,
                shouldNavigateToPreviousPage = false,
                shouldNavigateToPage = null,
            )
        }
    }

    fun setShouldExpandTabs(shouldTrack: Boolean) {
        state.update { it.copy(shouldExpandTabs = shouldTrack) }
    }

    /**
     * A null value clears the stored swipe ad.
     */
    fun setSwipeAd(swipeAd: String?) {
        state.update { it.copy(swipeAd = swipeAd) }
    }
}
