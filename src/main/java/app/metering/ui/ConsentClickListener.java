/*
 * Turns one click on a consent guard into one of three static ConsentGuardView handlers, picked by
 * a selector fixed at construction, and hands each handler the guard, the stored context and the
 * clicked view.
 */
package app.metering.ui;

import android.content.Context;
import android.view.View;

import com.prirador.live.ui._common.ConsentGuardView;

public final class ConsentClickListener implements View.OnClickListener {
    public final int selector;
    public final Context context;
    public final ConsentGuardView view;

    public ConsentClickListener(ConsentGuardView consentGuardView, Context context, int i) {
        this.selector = i;
        this.view = consentGuardView;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 grants consent and 1 opens the privacy manager; any other value, such as 2 or
        // -1, falls through to the privacy statement handler.
        switch (this.selector) {
            case 0:
                ConsentGuardView.onGrantConsentClick(this.view, this.context, view);
                return;
            case 1:
                ConsentGuardView.onPrivacyManagerClick(this.view, this.context, view);
                return;
            default:
                ConsentGuardView.onPrivacyStatementClick(this.view, this.context, view);
                return;
        }
    }
}
