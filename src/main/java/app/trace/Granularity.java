/*
 * Declares five constants whose ordinals run from SMALL at 0 to NONE at 4.
 */
package app.trace;

public enum Granularity {
    SMALL,
    MEDIUM,
    LARGE,
    FULL,
    NONE;
}
