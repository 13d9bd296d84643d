/*
 * Supplies an object on demand through get.
 */
package callback;

public interface Provider {
    Object get();
}
