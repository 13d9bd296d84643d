/*
 * Abstract base with no members, extended by OptionNone and OptionSelected.
 */
package app.settings;

public abstract class ThemeOption {
}
