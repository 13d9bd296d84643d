package app.bookmarks;

/**
 * Loading status of the bookmarks screen, held in its ui state.
 */
public enum LoadState {
    IDLE,
    LOADING,
    REFRESHING,
    PAGINATING,
    ERROR,      // Error during loading
    LOGIN,
    /**
     * Set when a non-refresh page load fails.
     */
    PAGINATION_EXHAUST,
    EMPTY       // No bookmarks found
}
