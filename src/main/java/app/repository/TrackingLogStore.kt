/*
 * Keeps an in-memory, observable log of recent tracking events, each stamped with the local
 * wall-clock time. addEvent appends an entry and trims the log within a single update. clear
 * empties the log, and collectors of logs receive each new list.
 */
package app.repository

import com.prirador.live.data.models.helpscout.TrackingLogVO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class TrackingLogStore {
    private val state = MutableStateFlow(emptyList<TrackingLogVO>())
    val logs = state.asStateFlow()

    fun addEvent(name: String, properties: Map<String, Any>) {
        // The timestamp is taken outside update, so a retried update lambda reuses the same time.
        // It has millisecond precision in day-month-year order.
        val currentTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss:SSS"))
        // Capped at 50 entries; takeLast keeps the most recent 50 in insertion order.
        state.update { current ->
            val newList = current.toMutableList()
            newList.add(
                TrackingLogVO(
                    name = name,
                    time = currentTime,
                    properties = properties.mapValues { it.value.toString() }
                )
            )
            newList.takeLast(50)
        }
    }

    fun clear() {
        state.update { emptyList() }
    }
}
