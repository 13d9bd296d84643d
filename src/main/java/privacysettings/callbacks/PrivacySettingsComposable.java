/*
 * Renders one of two composable content bodies of PrivacySettingsActivity, chosen by an index. The
 * Composer and the unboxed int are passed through unchanged.
 */
package privacysettings.callbacks;

import androidx.compose.runtime.Composer;

import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity;

import kotlin.jvm.functions.Function2;

public final class PrivacySettingsComposable implements Function2 {
    // Selects which composable content of the activity this instance renders.
    public final int switchIndex;
    public final PrivacySettingsActivity activity;

    public PrivacySettingsComposable(PrivacySettingsActivity privacySettingsActivity, int index) {
        this.switchIndex = index;
        this.activity = privacySettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int index = this.switchIndex;
        // The casts and the unboxing run before the switch, so both branches fail in the same way:
        // ClassCastException on a wrong type, NullPointerException on a null p2.
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (index) {
            case 0:
                return PrivacySettingsActivity.renderContent$lambda$0(this.activity, composer, intValue);
            // Any index other than 0 renders the second content body.
            default:
                return PrivacySettingsActivity.renderContent$lambda$1(this.activity, composer, intValue);
        }
    }
}
