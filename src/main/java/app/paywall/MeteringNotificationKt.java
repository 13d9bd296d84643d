/*
 * Composable that draws an HbElevatedBox whose content is a remembered lambda built from the int
 * argument. It also registers a restart lambda that replays the same call when its scope
 * recomposes.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import ui.common.compose.HbElevatedBoxKt;

public abstract class MeteringNotificationKt {
    public static final void MeteringNotification(Modifier modifier, int i, Composer composer, int i2) {
        Composer composer1 = composer.startRestartGroup(379793393);
        // the modifier is always taken as its default
        int i4 = ((i2 & 6) == 0 ? (composer1.changed(i) ? 4 : 2) | i2 : i2) | 48;
        // The body runs only when shouldExecute allows it; otherwise skipToGroupEnd keeps what the
        // group emitted last time.
        if (composer1.shouldExecute((i4 & 19) != 18, i4 & 1)) {
            Modifier.Companion companion = Modifier.Companion_2;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(379793393, i4, -1, "com.prirador.live.ui.paywall.MeteringNotification (MeteringNotification.kt:27)");
            }
            HbElevatedBoxKt.HbElevatedBox(companion, 0.0f, null,
                    ComposableLambdaKt.rememberComposableLambda(1502871352, true, new PaywallLambda1(i, 0), composer1, 54),
                    composer1, i4 >> 3 & 14 | 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The default modifier is written back so that the restart lambda below replays the
            // call with the modifier that was actually used.
            modifier = companion;
        } else {
            composer1.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer1.endRestartGroup();
        // When endRestartGroup returns a scope, that scope gets a PaywallLambda2 of kind 0, which
        // calls MeteringNotification again with the same modifier, int and flags.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PaywallLambda2(modifier, i, i2));
        }
    }
}
