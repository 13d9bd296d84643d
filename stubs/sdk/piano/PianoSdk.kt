// Stand-in for the Piano Analytics SDK (not served by the registry): sends nothing to the collect domain; each event, with the
// kept properties, goes to the listener as the SDK's processed-events callback does.
package piano

import android.content.Context
import pianomodel.EventProperty
import pianomodel.PropertyBatch
import pianomodel.TrackingEvent
import java.util.UUID

class PianoSdk private constructor(val config: PianoConfig) {
    /** Receives the events the SDK has processed. */
    fun interface Listener {
        fun onProcessed(events: List<TrackingEvent>)
    }

    /** Properties kept for every following event, by name. */
    class Properties {
        private val kept = LinkedHashMap<String, EventProperty>()

        fun add(batch: PropertyBatch) {
            batch.properties.forEach { if (batch.override || it.name !in kept) kept[it.name] = it }
        }

        fun remove(name: String) {
            kept.remove(name)
        }

        fun clear() {
            kept.clear()
        }

        internal fun all(): Collection<EventProperty> = kept.values
    }

    val visitorId: String = UUID.randomUUID().toString()
    val properties = Properties()
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun send(event: TrackingEvent) {
        val names = event.properties.map { it.name }.toSet()
        val merged = event.properties + properties.all().filter { it.name !in names }
        listener?.onProcessed(listOf(TrackingEvent.Builder(event.name, merged).build()))
    }

    fun createTracker(contentId: String, sessionId: String): PianoTrackerSession = PianoTrackerSession(contentId, sessionId)

    companion object {
        private var instance: PianoSdk? = null

        @JvmStatic
        fun init(context: Context, config: PianoConfig) {
            if (instance == null) instance = PianoSdk(config)
        }

        @JvmStatic
        fun getInstance(): PianoSdk = checkNotNull(instance) { "Piano Analytics SDK is not initialized" }
    }
}
