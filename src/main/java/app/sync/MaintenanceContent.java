/*
 * Renders maintenance content as a composable function of a Composer and its changed flags.
 * Variant 0 wraps the content in AppTheme and nests a remembered variant-1 copy of itself with the
 * same title, message and details. Variant 1 draws the maintenance screen with those three
 * strings. Both skip their body when Compose allows it.
 */
package app.sync;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.maintenance.MaintenanceScreenKt;
import app.ui.common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaintenanceContent implements Function2 {
    public final int variant;
    public final String title;
    public final String message;
    public final String details;

    public MaintenanceContent(String title, String message, String details, int variant) {
        this.variant = variant;
        this.title = title;
        this.message = message;
        this.details = details;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // For example, changed 2 gives (2 & 3) == 2, so false is passed and the group may
                // be skipped. Changed 0 gives true and the body runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Tracing is paired: a start here must be matched by traceEventEnd after the
                    // body, and both check the same flag.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1684567635, intValue, -1, "com.prirador.live.ui._base.MaintenanceActivity.onCreate.<anonymous> (MaintenanceActivity.kt:22)");
                    }
                    // remember keeps the inner lambda across recompositions. Its key, -1328495274,
                    // is the same one variant 1 traces under.
                    AppUtils.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(-1328495274, true, new MaintenanceContent(this.title, this.message, this.details, 1), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2 ? true : false, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1328495274, intValue2, -1, "com.prirador.live.ui._base.MaintenanceActivity.onCreate.<anonymous>.<anonymous> (MaintenanceActivity.kt:23)");
                    }
                    MaintenanceScreenKt.showMaintenanceScreen(this.title, this.message, this.details, null, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
