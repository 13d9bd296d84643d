/*
 * Two load states: not yet initialized, or failed with an error.
 */
package app.news.ui;

public enum LoadState {
    NOT_INITIALIZED,
    ERROR;

    LoadState() {
    }
}
