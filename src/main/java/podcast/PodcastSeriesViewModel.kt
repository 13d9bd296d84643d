/*
 * Holds series screen state in a StateFlow and refreshes its series list whenever the repository
 * reports a successful fetch. The other methods each set a single field through atomic update
 * copies.
 */
package podcast

import androidx.lifecycle.ViewModel
import com.prirador.live.data.models.content.PodcastSeriesVO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.repository.PodcastRepository

class PodcastSeriesViewModel(private val repository: PodcastRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(PodcastsState())
    val uiState = _uiState.asStateFlow()

    /**
     * Kept as one instance so that onCleared removes exactly what init added, and the repository
     * no longer holds this ViewModel.
     */
    private val successCallback: () -> Unit = { refreshState() }

    init {
        repository.onSuccessCallbacks.add(successCallback)
    }

    override fun onCleared() {
        repository.onSuccessCallbacks.remove(successCallback)
        super.onCleared()
    }

    private fun refreshState() {
        _uiState.update { current ->
            current.copy(onPodcastDataLoaded = repository.podcastSeriesList)
        }
    }

    fun selectSeries(podcastSeriesVO: PodcastSeriesVO) {
        _uiState.update { it.copy(shouldNavigateToEpisodes = podcastSeriesVO) }
    }

    fun showLoading() {
        _uiState.update { it.copy(shouldNavigateToFirstPage = true) }
    }

    /**
     * Resets both navigation fields together: shouldNavigateToFirstPage to false and
     * shouldNavigateToEpisodes to null.
     */
    fun hideLoading() {
        _uiState.update { it.copy(shouldNavigateToFirstPage = false, shouldNavigateToEpisodes = null) }
    }

    fun setPosition(position: Int) {
        _uiState.update { it.copy(currentTabPosition = position) }
    }

    fun setVisible(isVisible: Boolean) {
        _uiState.update { it.copy(isPlaceholderVisible = isVisible) }
    }
}
