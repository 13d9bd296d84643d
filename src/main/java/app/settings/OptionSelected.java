/*
 * ThemeOption that carries one ThemeMode. Two objects are equal when they are the same instance,
 * or when both are OptionSelected and their modes are the same reference. hashCode and toString
 * derive from that mode alone.
 */
package app.settings;

import model.ThemeMode;

public final class OptionSelected extends ThemeOption {
    public final ThemeMode darkModeActivated;

    public OptionSelected(ThemeMode themeMode) {
        this.darkModeActivated = themeMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OptionSelected) && this.darkModeActivated == ((OptionSelected) obj).darkModeActivated;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.darkModeActivated.hashCode();
    }

    @Override
    public final String toString() {
        return "OptionSelected(darkModeActivated=" + this.darkModeActivated + ")";
    }
}
