// Stand-in for the Piano Analytics SDK's event property (the SDK is not served by the registry).
package pianomodel

/** One named value of an event; type marks a Long that stands for a date. */
class EventProperty(val name: String, val value: Any, val type: Type? = null) {
    enum class Type { DATE }
}
