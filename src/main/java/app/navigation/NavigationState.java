/*
 * Immutable value holding one flag. equals, hashCode and toString depend only on that flag, so two
 * instances with the same flag are interchangeable as state values.
 */
package app.navigation;

public final class NavigationState {
    public final boolean isCurrentNavDestinationCore;

    public NavigationState(boolean isCurrentNavDestinationCore) {
        this.isCurrentNavDestinationCore = isCurrentNavDestinationCore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationState)) {
            return false;
        }
        NavigationState navigationState = (NavigationState) obj;
        return this.isCurrentNavDestinationCore == navigationState.isCurrentNavDestinationCore;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, which agrees with equals
        // comparing only the flag.
        return Boolean.hashCode(this.isCurrentNavDestinationCore);
    }

    @Override
    public final String toString() {
        return "NavigationState(isCurrentNavDestinationCore=" + this.isCurrentNavDestinationCore + ")";
    }
}
