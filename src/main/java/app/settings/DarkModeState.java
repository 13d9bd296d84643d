/*
 * Immutable holder of one ThemeMode, used as a state value. The constructor rejects null with a
 * NullPointerException from getClass(), which lets hashCode call the mode's hashCode. Equality
 * compares the modes by reference.
 */
package app.settings;

import model.ThemeMode;

public final class DarkModeState {
    public final ThemeMode darkModeState;

    public DarkModeState(ThemeMode themeMode) {
        themeMode.getClass();
        this.darkModeState = themeMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DarkModeState)) {
            return false;
        }
        DarkModeState darkModeState = (DarkModeState) obj;
        return this.darkModeState == darkModeState.darkModeState;
    }

    @Override
    public final int hashCode() {
        return this.darkModeState.hashCode();
    }

    @Override
    public final String toString() {
        return "DarkModeState(darkModeState=" + this.darkModeState + ")";
    }
}
