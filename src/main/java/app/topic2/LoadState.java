/*
 * Load phases of the topic screen; loadTopics only starts a request from IDLE or ERROR unless
 * refreshing.
 */
package app.topic2;

public enum LoadState {
    IDLE,
    LOADING,
    REFRESHING,
    PAGINATING,
    ERROR,
    PAGINATION_EXHAUST
}
