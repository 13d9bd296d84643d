/*
 * Wraps a two-argument composable body and composes it along one of three paths picked by the
 * index given at construction. A wrapper with index 0 wraps the same content in a remembered
 * index-1 wrapper and passes that to AppTheme, so the content ends up composed inside that theme.
 * Index 1 hands the content to an outside helper. Any other index gives the content to
 * MaterialTheme as its body. Each path first asks the composer whether it must run at all, and
 * only emits trace events while a trace is in progress.
 */
package app.paywall2;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.prirador.live.ui._common.HbComposeView;

// Composable lambdas; index selects the view content, the themed content or the theme body
public final class ComposeLambdaWrapper implements kotlin.jvm.functions.Function2 {
    /**
     * Body received at construction and never reassigned; each branch either wraps it or passes it
     * on unchanged.
     */
    public final kotlin.jvm.functions.Function2 content;
    /**
     * Chooses the branch in invoke: 0 and 1 have their own cases, and every other value falls to
     * default.
     */
    public final int index;

    public ComposeLambdaWrapper(int index, kotlin.jvm.functions.Function2 function2) {
        this.index = index;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int index = this.index;
        kotlin.jvm.functions.Function2 content = this.content;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (index) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int stable = HbComposeView.$stable;
                // The composer decides from the low bits of the change flags whether this body
                // must run; otherwise skipToGroupEnd keeps the previously emitted output.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1722477397, intValue, -1,
                                "com.prirador.live.ui._common.HbComposeView.setContent.<anonymous> (HbComposeView.kt:23)");
                    }
                    // rememberComposableLambda keeps one lambda instance across recompositions, so
                    // AppTheme sees a stable child that composes the content through branch 1.
                    theme.AppThemeKt.AppTheme(false,
                            ComposableLambdaKt.rememberComposableLambda(1866106418, true, new ComposeLambdaWrapper(1, content), composer, 54),
                            composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int stable = HbComposeView.$stable;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1866106418, intValue, -1,
                                "com.prirador.live.ui._common.HbComposeView.setContent.<anonymous>.<anonymous> (HbComposeView.kt:24)");
                    }
                    // Here the trace is closed when the helper returns true, not after a separate
                    // isTraceInProgress check.
                    if (androidx.compose.animation.c.D(composer, 0, content)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1753366441, intValue, -1,
                                "com.prirador.shared.ui.theme.HMGTheme.<anonymous> (HMGTheme.kt:78)");
                    }
                    // The three leading nulls with mask 7 leave the theme's first three parameters
                    // at their defaults, so only the content is supplied.
                    MaterialThemeKt.MaterialTheme(null, null, null, this.content, composer, 0, 7);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
