/*
 * Wraps TitleData as a metering-start dialog request, which DialogViewModel turns into a
 * MeteringStartSheet.
 */
package app.dialogs;

import app.paywall2.TitleData;

public final class StartMeteringDialogAction extends DialogAction {
    public final TitleData data;

    public StartMeteringDialogAction(TitleData data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof StartMeteringDialogAction) && this.data.equals(((StartMeteringDialogAction) other).data);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only data.title, so both data and its title must be non-null.
        return this.data.title.hashCode();
    }

    public final String toString() {
        return "StartMeteringDialog(data=" + this.data + ")";
    }
}
