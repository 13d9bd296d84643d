// Stand-in for the Piano Analytics SDK's event (the SDK is not served by the registry).
package pianomodel

/** A named event with its properties. */
class TrackingEvent private constructor(val name: String, val properties: Set<EventProperty>) {
    class Builder(private val name: String, private val properties: Set<EventProperty>) {
        fun build(): TrackingEvent = TrackingEvent(name, properties)
    }
}
