/*
 * Click action for a limit-reached dialog: both variants first set the shared MutableState to
 * false, then dismiss the dialog, passing the capping flag chosen by kind.
 */
package app.deeplink;

import androidx.compose.runtime.MutableState;

import stdlib.Unit;

import functions.VoidAction;

public final class FlagToggleAction implements VoidAction {
    public final int kind;
    public final LimitReachedDialog dialog;
    public final MutableState state;

    public FlagToggleAction(MutableState mutableState, LimitReachedDialog limitReachedDialog, int i) {
        this.kind = i;
        this.state = mutableState;
        this.dialog = limitReachedDialog;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Kind 0 dismisses with false; every other kind, not only 1, dismisses with true.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                this.dialog.dismissWithCapping(false);
                return unit;
            default:
                this.state.setValue(Boolean.FALSE);
                this.dialog.dismissWithCapping(true);
                return unit;
        }
    }
}
