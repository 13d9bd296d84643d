/*
 * Hosts a dialog in a DialogFragment. onCreateDialog returns the dialog field when it is set.
 * Otherwise it builds one empty AlertDialog from the fragment's context and returns that. onCancel
 * passes cancellation on to cancelListener when one is set.
 */
package app.signature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import x3.w;

/**
 * A fragment that shows the dialog it was given, or an empty alert dialog when none was set.
 */
public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;



    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        DialogInterface.OnCancelListener onCancelListener = cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            setShowsDialog(false);
            // The built AlertDialog is stored, so later onCreateDialog calls return the same
            // instance and do not build another.
            if (alertDialog == null) {
                Context context = getContext();
                w.h(context);
                alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog = alertDialog;
        }
        return dialog;
    }
}
