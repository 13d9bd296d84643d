/*
 * Empty serializable class with no state or behavior.
 */
package app.tracing;

import java.io.Serializable;

public final class Marker implements Serializable {
}
