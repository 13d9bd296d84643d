/*
 * Receives a Provider from which the result can be fetched.
 */
package callback;

public interface ResultCallback {
    void onResult(Provider provider);
}
