/*
 * Memberless Marker implementation; SpanExtras uses one shared instance as a map key.
 */
package app.trace;

import app.markers.Marker;

public final class EmptyMarker implements Marker {
}
