/*
 * Builds an Event from a name and a property set, rejecting blank names; equality, hashing and
 * text form use both fields.
 */
package app.analytics3

import app.adapters.ErrorReporter
import java.util.Collections
import java.util.Objects

class EventBuilder(
        val name: String,
        val properties: Set<Property>
) {

    fun build(): Event? {
        // An empty or whitespace-only name is reported as a warning and yields null instead of an
        // Event.
        if (name.isBlank()) {
            ErrorReporter.warn("Event name should be filled")
            return null
        }
        // The wrapper is a read-only view, not a copy, so later changes to the passed set still
        // show in the built Event.
        val propertiesCopy = Collections.unmodifiableSet(properties)
        return Event(name, Objects.requireNonNull(propertiesCopy))
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is EventBuilder) return false
        val builder = o
        if (name != builder.name) return false
        return properties == builder.properties
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String {
        return "Builder(name=$name, properties=$properties)"
    }

}
