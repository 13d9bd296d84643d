/*
 * Immutable value that pairs a DialogOrigin with whether a touch outside the dialog cancels it. It
 * has value equality over both fields, and a no-argument form that uses DialogOrigin.DEFAULT and
 * true.
 */
package app.paywall;

// Dialog configuration: origin of the dialog and whether touching outside cancels it.
public final class DialogConfig {
    public final boolean canceledOnTouchOutside;
    public final DialogOrigin origin;

    public DialogConfig(DialogOrigin origin, boolean canceledOnTouchOutside) {
        this.origin = origin;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DialogConfig) {
                DialogConfig other = (DialogConfig) obj;
                // Origins are compared by reference, so two configs are equal only when they hold
                // the same origin instance and the same flag.
                if (this.origin != other.origin || this.canceledOnTouchOutside != other.canceledOnTouchOutside) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when origin is null. For example, an origin hash of 5 with
        // flag true gives 5*31 + 1231 = 1386, since Boolean.hashCode returns 1231 for true and
        // 1237 for false.
        int originHash = this.origin.hashCode();
        return Boolean.hashCode(this.canceledOnTouchOutside) + (originHash * 31);
    }

    @Override
    public final String toString() {
        DialogOrigin origin = this.origin;
        boolean canceledOnTouchOutside = this.canceledOnTouchOutside;
        return "Data(origin=" + origin + ", canceledOnTouchOutside=" + canceledOnTouchOutside + ")";
    }

    public DialogConfig() {
        this(DialogOrigin.DEFAULT, true);
    }
}
