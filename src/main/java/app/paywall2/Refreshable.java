/*
 * Single-method callback that the pull branch of PullRefreshTouchListener holds as its argument.
 */
package app.paywall2;

public interface Refreshable {
    void onRefreshDone();
}
