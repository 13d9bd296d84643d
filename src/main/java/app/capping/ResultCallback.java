/*
 * Reports how an operation ended: cancelled, failed or succeeded.
 */
package app.capping;

public interface ResultCallback {
    void onCancelled();

    void onFailure();

    void onSuccess();
}
