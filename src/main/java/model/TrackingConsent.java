/*
 * Three consent modes, USER, FORCE and DISABLE, with ordinals 0 to 2.
 */
package model;

public enum TrackingConsent {
    USER,
    FORCE,
    DISABLE
}
