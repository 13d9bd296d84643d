/*
 * Phases of a content load; ContentViewModel starts at IDLE.
 */
package app.sync3;

public enum LoadState {
    IDLE,
    LOADING,
    REFRESHING,
    ERROR
}
