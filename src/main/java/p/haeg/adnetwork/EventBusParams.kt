/*
 * Pairs an event type with a nullable callback that can be cleared. Because this is a data class,
 * clearing the callback changes equals and hashCode.
 */
package p.haeg.adnetwork

data class EventBusParams<T>(val event: AdEventType, var callback: ((T?) -> Unit)?) {
    fun clearCallback() {
        callback = null
    }

}
