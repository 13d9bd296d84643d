/*
 * A stateless class whose only trait is implementing Serializable.
 */
package app.trace;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {
}
