/*
 * Supplies the composable bodies for the privacy settings screen and picks one by kind. Kind 0 is
 * the outer content: it wraps the screen in AppTheme and passes a remembered kind 1 instance as
 * the themed content. Any other kind is that inner content. It collects the activity's view model
 * uiState as lifecycle-aware state, remembers a PrivacySettingsEventHandler for it, and renders
 * PrivacySettingsScreen with the current value and that handler. Both branches skip their work
 * when the composer reports that nothing changed.
 */
package app.privacy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity;

import app.consent.PrivacySettingsState;

import app.ui.common.AppUtils;

import app.settings.privacy.PrivacySettingsUi;

import jh.z_2;

import oh.h;

import flow.m1_2;

import zh.l;
import zh.p_2;

public final class PrivacySettingsContent implements p_2 {
    public final int kind;
    public final PrivacySettingsActivity activity;

    public PrivacySettingsContent(PrivacySettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // kind is fixed at construction. 0 selects the themed wrapper and every other value falls
        // to default; this file itself only constructs kind 1.
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) arg1;
                int $changed = (Integer) arg2;
                // If the low two bits of $changed equal 2 and the composer allows skipping, the
                // body is not run and skipToGroupEnd keeps the previous output.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1088050152,
                                $changed,
                                -1,
                                "com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity.onCreate.<anonymous>"
                                        + " (PrivacySettingsActivity.kt:69)");
                    }
                    // rememberComposableLambda keeps the kind 1 lambda across recompositions under
                    // the key 2053998299, the same key the inner branch uses for its trace event.
                    AppUtils.AppTheme(
                            false,
                            ComposableLambdaKt.rememberComposableLambda(
                                    2053998299,
                                    true,
                                    new PrivacySettingsContent(activity, 1),
                                    $composer,
                                    54),
                            $composer,
                            48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return z_2.a;
            }

            default: {
                Composer $composer = (Composer) arg1;
                int $changed = (Integer) arg2;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                2053998299,
                                $changed,
                                -1,
                                "com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity.onCreate.<anonymous>.<anonymous>"
                                        + " (PrivacySettingsActivity.kt:70)");
                    }
                    // The null arguments let collectAsStateWithLifecycle use its own defaults for
                    // the lifecycle and collection parameters.
                    State state =
                            FlowExtKt.collectAsStateWithLifecycle(
                                    (m1_2) activity.getViewModel().uiState,
                                    (LifecycleOwner) null,
                                    (Lifecycle.State) null,
                                    (h) null,
                                    $composer,
                                    0,
                                    7);
                    PrivacySettingsState value = (PrivacySettingsState) state.getValue();
                    // Using | instead of || makes both checks run every time. The handler is
                    // rebuilt when either the state object or the activity instance differs from
                    // the last composition.
                    boolean invalid = $composer.changed(state) | $composer.changedInstance(activity);
                    Object it = $composer.rememberedValue();
                    // On first composition the slot holds Composer.Companion.getEmpty(), so a
                    // handler is created even when nothing is reported as changed.
                    if (invalid || it == Composer.Companion.getEmpty()) {
                        it = new PrivacySettingsEventHandler(activity, state, 0);
                        $composer.updateRememberedValue(it);
                    }
                    // Reading state.getValue() during composition means this content recomposes
                    // whenever uiState emits a new value.
                    PrivacySettingsUi.PrivacySettingsScreen(value, (l) it, $composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return z_2.a;
            }
        }
    }
}
