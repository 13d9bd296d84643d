/*
 * Three horizontal text alignment choices: left, right and center.
 */
package app.theme2;

public enum TextAlignment {
    LEFT,
    RIGHT,
    CENTER
}
