/*
 * Dispatches clicks in the metering start dialog to one of four static MeteringStartDialog
 * handlers, picked by a selector.
 */
package app.metering.ui;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int selector;
    public final MeteringStartDialog view;

    public ViewClickListener(MeteringStartDialog meteringStartDialog, int i) {
        this.selector = i;
        this.view = meteringStartDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mapping: 0 background tap, 1 subscribe, 2 login; any other value closes the dialog. Each
        // handler gets the dialog and the clicked view.
        switch (this.selector) {
            case 0:
                MeteringStartDialog.onBackgroundClick(this.view, view);
                return;
            case 1:
                MeteringStartDialog.onSubscribeClick(this.view, view);
                return;
            case 2:
                MeteringStartDialog.onLoginClick(this.view, view);
                return;
            default:
                MeteringStartDialog.onCloseClick(this.view, view);
                return;
        }
    }
}
