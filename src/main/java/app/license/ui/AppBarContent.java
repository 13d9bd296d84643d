/*
 * A Compose function of (composer, changed flags) that emits a Material3 TopAppBar for one of two
 * screens, chosen by kind. Kind 0 builds the license detail bar from a NamedTag argument; any
 * other kind builds the license list bar from a String argument. Each branch wraps AppBarTitle and
 * AppBarActions, which is handed the content callback, in remembered composable lambdas and passes
 * them as the bar's title and actions. When the composer reports that nothing changed, the body is
 * skipped.
 */
package app.license.ui;

import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.tracing.NamedTag;

public final class AppBarContent implements Function2 {
    public final Comparable argument;
    public final Function0 content;
    public final int kind;

    public AppBarContent(Comparable comparable, Function0 function0, int kind) {
        this.kind = kind;
        argument = comparable;
        content = function0;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                int intValue = ((Integer) changedArg).intValue();
                // Bit 1 of changed is passed through to shouldExecute. A low-two-bit value of
                // exactly 2 means the inputs are known unchanged. For example, changed=2 gives
                // shouldExecute false with bits 0, so the composer may skip, while changed=3 gives
                // (3&3)=3, which is not 2, so the body runs.
                int defaultBits = intValue & 1;
                boolean shouldExecute = (intValue & 3) != 2;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute(shouldExecute, defaultBits)) {
                    // The trace start and end calls are each guarded by the same check, so they
                    // stay paired only when tracing is active.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2027192017, intValue, -1, "com.google.android.gms.oss.licenses.v2.LicenseDetailScreen.<anonymous> (LicenseDetailScreen.kt:60)");
                    }
                    // The argument must be a NamedTag for kind 0; any other type throws
                    // ClassCastException.
                    NamedTag namedTag = (NamedTag) argument;
                    // Each remembered lambda uses a distinct literal key, so recomposition reuses
                    // the same instance for the title and the actions.
                    AppBarKt.TopAppBar_gNPyAyM((Function2) ComposableLambdaKt.rememberComposableLambda(2104559859, true, new AppBarTitle(namedTag, 0), composer, 54), null, (Function2) ComposableLambdaKt.rememberComposableLambda(23976181, true, new AppBarActions(0, content), composer, 54), null, 0.0f, null, null, null, null, composer, 390, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the previously emitted bar and does not call the title or
                    // actions lambdas.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, so only 0 selects the detail screen.
            default:
                int listChanged = ((Integer) changedArg).intValue();
                int listDefaultBits = listChanged & 1;
                boolean listShouldExecute = (listChanged & 3) != 2;
                Composer listComposer = (Composer) composerArg;
                if (listComposer.shouldExecute(listShouldExecute, listDefaultBits)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(911352778, listChanged, -1, "com.google.android.gms.oss.licenses.v2.LicenseListScreen.<anonymous> (LicenseListScreen.kt:59)");
                    }
                    // For this branch the argument must be a String, which AppBarTitle receives
                    // with variant 1.
                    String str = (String) argument;
                    AppBarKt.TopAppBar_gNPyAyM((Function2) ComposableLambdaKt.rememberComposableLambda(1620876422, true, new AppBarTitle(str, 1), listComposer, 54), null, (Function2) ComposableLambdaKt.rememberComposableLambda(-453144380, true, new AppBarActions(1, content), listComposer, 54), null, 0.0f, null, null, null, null, listComposer, 390, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    listComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
