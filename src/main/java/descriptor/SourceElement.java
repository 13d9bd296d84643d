/*
 * Holds the shared NO_SOURCE marker, built as a SourceMarker with argument 6.
 */
package descriptor;

public interface SourceElement {
	SourceMarker NO_SOURCE = new SourceMarker(6);
}
