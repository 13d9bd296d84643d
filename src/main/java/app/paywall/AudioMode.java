/*
 * Paywall origin for analytics; TEXT_TO_SPEECH adds an audio event placement.
 */
package app.paywall;

public enum AudioMode {
    DEFAULT,
    TEXT_TO_SPEECH
}
