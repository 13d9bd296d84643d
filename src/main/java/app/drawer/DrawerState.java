/*
 * An immutable value recording whether the navigation drawer is open. Its equality, hash and
 * string form depend on that flag alone.
 */
package app.drawer;

public final class DrawerState {

    public final boolean isNavDrawerOpened;

    public DrawerState(boolean isNavDrawerOpened) {
        this.isNavDrawerOpened = isNavDrawerOpened;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and objects of any other type compare unequal.
        if (!(obj instanceof DrawerState)) {
            return false;
        }
        return this.isNavDrawerOpened == ((DrawerState) obj).isNavDrawerOpened;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isNavDrawerOpened);
    }

    @Override
    public final String toString() {
        return "DrawerState(isNavDrawerOpened=" + this.isNavDrawerOpened + ')';
    }
}
