/*
 * Forwards a dialog's cancel event to its DialogHost through handleCancel. The DialogInterface
 * argument itself is not used.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogHost host;

    public DialogCancelListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        final DialogHost host = this.host;
        host.handleCancel();
    }
}
