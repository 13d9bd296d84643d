/*
 * Holds a key-indexed map and a value-indexed map, both starting empty, plus two distinct shared
 * EmptyMarker instances.
 */
package app.trace;

import java.util.HashMap;

public final class Registry {
    public static final EmptyMarker emptyKey = new EmptyMarker();
    public static final EmptyMarker emptyValue = new EmptyMarker();
    public final HashMap byKey;
    public final HashMap byValue;

    public Registry() {
        this.byKey = new HashMap();
        this.byValue = new HashMap();
    }
}
