/*
 * Holds a filtered view of the logs in a TrackingLogStore and exposes it as a state flow for the
 * UI. Applying a filter reads the store's current logs, filters them off the main thread and
 * replaces the exposed list, while resetting clears the store and empties the list.
 */
package trackinglog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirador.live.data.models.helpscout.TrackingLogVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.TrackingLogStore

class TrackingLogViewModel(private val devSettingsRepository: TrackingLogStore) : ViewModel() {

    /**
     * Built once from the store at construction, so later store changes appear only after
     * applyFilter runs.
     */
    private val filteredLogsState = MutableStateFlow<List<Pair<Int, TrackingLogVO>>>(devSettingsRepository.logs.value.toIndexedLogs())
    val filteredLogs: StateFlow<List<Pair<Int, TrackingLogVO>>> = filteredLogsState.asStateFlow()

    // Keeps a log if the filter text contains its name or a filter term contains one of its
    // property keys or values; kept logs only carry the matching properties.
    private suspend fun filterLogs(logs: List<TrackingLogVO>, filterText: String): List<Pair<Int, TrackingLogVO>> {
        if (filterText.isEmpty()) {
            return logs.toIndexedLogs()
        }
        // Splitting "click, home  " gives "click", "home" and a trailing empty string, which the
        // filter drops.
        val filterTerms = filterText.split("[,\\s]+".toRegex())
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        // Text made only of separators, such as "  ", leaves no terms and returns every log.
        if (filterTerms.isEmpty()) {
            return logs.toIndexedLogs()
        }

        return withContext(Dispatchers.Default) {
            // The index is taken before filtering, so kept logs keep their position in the full
            // list.
            logs.mapIndexedNotNull { index, log ->
                val matchingProperties = log
                    .properties
                    .filter { entry ->
                        filterTerms.any { filterTerm ->
                            filterTerm.contains(entry.key) || filterTerm.contains(entry.value)
                        }
                    }
                // The name check uses the whole filter text rather than single terms.
                if (filterText.contains(log.name) || matchingProperties.isNotEmpty()) {
                    index to log.copy(properties = matchingProperties)
                } else {
                    null
                }
            }
        }
    }

    private fun List<TrackingLogVO>.toIndexedLogs(): List<Pair<Int, TrackingLogVO>> =
        mapIndexed { index, item -> index to item }

    fun resetFilter() {
        devSettingsRepository.clear()
        filteredLogsState.update {
            emptyList()
        }
    }

    fun applyFilter(filterText: String) {
        viewModelScope.launch(Dispatchers.Default) {
            val logs = devSettingsRepository.logs.value
            val filteredLogs = filterLogs(logs, filterText)
            filteredLogsState.update {
                filteredLogs
            }
        }

    }
}
