/*
 * A restart lambda that calls LicenseScreen again with the captured license index, ContentPalette
 * and action callback when Compose recomposes that scope. It returns Unit.
 */
package app.license.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LicenseScreenContent implements Function2 {
    public final int $changed;
    public final int $licenseIndex;
    public final Function0 onAction;
    public final ContentPalette state;

    public LicenseScreenContent(int licenseIndex, ContentPalette contentPalette, Function0 function0, int changed) {
        this.$licenseIndex = licenseIndex;
        this.state = contentPalette;
        this.onAction = function0;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        Composer composer = (Composer) composerArg;
        // OR-ing in 1 sets the force bit on the captured flags, so LicenseScreen runs its body
        // instead of skipping.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
        LicenseScreenKt.LicenseScreen($licenseIndex, state, onAction, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
