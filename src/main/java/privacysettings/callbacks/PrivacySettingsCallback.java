/*
 * Routes a single callback argument to one of two handlers on PrivacySettingsActivity, chosen by
 * an index set at construction. Both handlers receive the same captured activity and State, so
 * they work against the same state object.
 */
package privacysettings.callbacks;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.State;

import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity;

import kotlin.jvm.functions.Function1;

import privacy.PrivacyAction;

public final class PrivacySettingsCallback implements Function1 {
    // Selects whether a privacy action or a back press is handled.
    public final int switchIndex;
    public final PrivacySettingsActivity activity;
    public final State state;

    /**
     * An index of 0 selects privacy-action handling. Any other value, negative ones included,
     * selects back-press handling.
     */
    public PrivacySettingsCallback(PrivacySettingsActivity privacySettingsActivity, State state, int index) {
        this.switchIndex = index;
        this.activity = privacySettingsActivity;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        State state = this.state;
        int index = this.switchIndex;
        PrivacySettingsActivity privacySettingsActivity = this.activity;
        switch (index) {
            case 0:
                // Here p1 must be a PrivacyAction. Giving this instance an OnBackPressedCallback
                // instead throws ClassCastException.
                return PrivacySettingsActivity.handlePrivacyAction(privacySettingsActivity, state, (PrivacyAction) p1);
            default:
                return PrivacySettingsActivity.handleBackPressed(privacySettingsActivity, state, (OnBackPressedCallback) p1);
        }
    }
}
