/*
 * Four message severities, SUCCESS, INFO, ERROR and DIVERSE, with ordinals 0 to 3.
 */
package model;

public enum MessageSeverity {
    SUCCESS,
    INFO,
    ERROR,
    DIVERSE
}
