/*
 * Five button style constants; their ordinals index StyleSwitchMap's table.
 */
package app.theme2;

public enum ButtonVariant {
    FILLED,
    OUTLINED,
    TEXT,
    UNDERLINE,
    BRAND
}
