/*
 * Stateless ThemeOption subclass, used through its single shared INSTANCE.
 */
package app.settings;

public final class OptionNone extends ThemeOption {
    public static final OptionNone INSTANCE = new OptionNone();
}
