/*
 * Represents the anti-fraud dialog request through one shared INSTANCE, and every
 * AntiFraudDialogAction compares equal to every other.
 */
package app.dialogs;

public final class AntiFraudDialogAction extends DialogAction {
    public static final AntiFraudDialogAction INSTANCE = new AntiFraudDialogAction();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AntiFraudDialogAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed constant, which matches equals treating all instances as one value.
        return 2139852421;
    }

    @Override
    public final String toString() {
        return "AntiFraudDialog";
    }
}
