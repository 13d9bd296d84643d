/*
 * Holds one tracking event as four final fields: its name, its properties, its persistent
 * properties and a flag for replacing cached persistent properties. equals, hashCode and toString
 * are all built from these four fields, so two requests with equal contents compare and hash
 * alike.
 */
package app.analytics;

import java.util.Map;

public final class TrackingRequest {
    public final String eventName;
    /**
     * The caller's map is stored as given, so later changes to it show through here and alter
     * equals and hashCode.
     */
    public final Map properties;
    /**
     * Declared as Object although the constructor accepts only a Map, and equals still reaches
     * Map.equals through dynamic dispatch.
     */
    public final Object persistentProperties;
    public final boolean replaceCachedPersistentProperties;

    public TrackingRequest(String eventName, Map properties, Map persistentProperties,
            boolean replaceCachedPersistentProperties) {
        this.eventName = eventName;
        this.properties = properties;
        this.persistentProperties = persistentProperties;
        this.replaceCachedPersistentProperties = replaceCachedPersistentProperties;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true before any field is read. Otherwise every reference
        // field must be non-null, or reading it throws NullPointerException.
        if (this != other) {
            if (other instanceof TrackingRequest) {
                TrackingRequest request = (TrackingRequest) other;
                if (eventName.equals(request.eventName) && properties.equals(request.properties)
                        && persistentProperties.equals(request.persistentProperties)
                        && replaceCachedPersistentProperties == request.replaceCachedPersistentProperties) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is ((h(eventName)*31 + h(properties))*31 + h(persistent))*31 + h(flag). For
        // example, if all three hashes are 0 and the flag is false, the result is
        // Boolean.hashCode(false) = 1237.
        int result = eventName.hashCode() * 31;
        int withProperties = (properties.hashCode() + result) * 31;
        int withPersistent = (persistentProperties.hashCode() + withProperties) * 31;
        return Boolean.hashCode(replaceCachedPersistentProperties) + withPersistent;
    }

    @Override
    public final String toString() {
        return "TrackingRequest(eventName=" + eventName + ", properties=" + properties + ", persistentProperties="
                + persistentProperties + ", replaceCachedPersistentProperties=" + replaceCachedPersistentProperties
                + ")";
    }
}
