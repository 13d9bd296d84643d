/*
 * Three button looks, filled, outlined or text-only, as enum constants.
 */
package ui.common.compose;

public enum ButtonStyle {
    FILLED,
    OUTLINED,
    TEXT;

    ButtonStyle() {}
}
