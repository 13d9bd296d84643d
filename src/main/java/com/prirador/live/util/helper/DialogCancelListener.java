package com.prirador.live.util.helper;

import android.content.DialogInterface;

import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings;

import databinding.DialogBinding;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public DialogCancelListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Type 0 expects a DialogBinding target and any other value an
        // AlertDialogPrepromptForAndroidSettings.Callback. A target of the wrong kind throws
        // ClassCastException on cancel.
        switch (this.type) {
            case 0:
                DialogHelper.finishOnCancel((DialogBinding) this.target, dialogInterface);
                return;
            default:
                AlertDialogPrepromptForAndroidSettings.d((AlertDialogPrepromptForAndroidSettings.Callback) this.target, dialogInterface);
                return;
        }
    }
}
