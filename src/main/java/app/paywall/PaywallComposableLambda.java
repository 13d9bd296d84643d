/*
 * Two-argument Compose lambda whose kind field picks one of five bodies that share the same three
 * object slots and one boolean. Kind 0 draws the paywall: it reads the current PaywallUiState from
 * a State and renders either the web-view paywall or the native paywall component. In that case
 * the component's callback is a ForwardingFunction over the PayWalledView and the activity. Kinds
 * 1 to 3 and the default branch cast the stored values and pass them, with the composer and flags,
 * to library composable helpers. The IntList constructor always selects the default branch.
 */
package app.paywall;

import android.app.Activity;

import androidx.collection.IntList;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.graphics.Shape;

import app.actions.ForwardingFunction;

public final class PaywallComposableLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke; any value other than 0 to 3 takes the default branch.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final boolean flag;
    public final Object arg3;

    /**
     * Fixes kind to 4, which reaches the default branch, and stores the slots in the order that
     * branch casts them.
     */
    public PaywallComposableLambda(IntList intList, AnalogTimePickerState state, boolean z, FocusManager focusManager) {
        this.kind = 4;
        this.arg1 = intList;
        this.arg2 = state;
        this.flag = z;
        this.arg3 = focusManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PayWalledView payWalledView = (PayWalledView) this.arg1;
                Activity activity = (Activity) this.arg2;
                State state = (State) this.arg3;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The body runs only when shouldExecute allows it; otherwise the group is skipped
                // and its earlier output is kept.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(262300073, intValue, -1, "com.prirador.live.ui.paywall.PayWalledView.update.<anonymous>.<anonymous> (PayWalledView.kt:59)");
                    }
                    // flag picks the renderer: true shows WebViewPaywall and false shows the
                    // native paywallComponent. Each sits in its own replace group, so switching
                    // between them replaces the content that was emitted.
                    if (this.flag) {
                        composer.startReplaceGroup(1636010317);
                        WebViewPaywallKt.WebViewPaywall((PaywallUiState) state.getValue(), null, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1636095598);
                        PaywallUiState paywallUiState = (PaywallUiState) state.getValue();
                        // The callback is remembered and rebuilt only when payWalledView or
                        // activity is a different instance, or when nothing is stored yet.
                        // Recompositions with the same pair therefore reuse one
                        // ForwardingFunction.
                        boolean changedInstance = composer.changedInstance(payWalledView) | composer.changedInstance(activity);
                        Object rememberedValue = composer.rememberedValue();
                        if (changedInstance || rememberedValue == Composer.Companion_2.getEmpty()) {
                            rememberedValue = new ForwardingFunction(payWalledView, activity, 1);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        PaywallComponentKt.paywallComponent(paywallUiState, null, (kotlin.jvm.functions.Function1) rememberedValue, composer, 0);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // The remaining kinds only cast the stored slots and pass them, with the composer
                // and the boxed flags, to the named helper. The slot types must match what the
                // constructor was given, or the cast throws ClassCastException.
                return BackdropScaffoldKt.h(this.flag, (BackdropScaffoldState) this.arg1, (kotlin.jvm.functions.Function2) this.arg2, (kotlin.jvm.functions.Function2) this.arg3, (Composer) obj, (Integer) obj2);
            case 2:
                return SearchBarDefaults.l((TextFieldColors) this.arg1, this.flag, (Shape) this.arg2, (State) this.arg3, (Composer) obj, (Integer) obj2);
            case 3:
                return SearchBarKt.p((kotlin.jvm.functions.Function2) this.arg1, this.flag, (SearchBarColors) this.arg2, (kotlin.jvm.functions.Function3) this.arg3, (Composer) obj, (Integer) obj2);
            default:
                return TimePickerKt.e0((IntList) this.arg1, (AnalogTimePickerState) this.arg2, this.flag, (FocusManager) this.arg3, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * Takes the boolean in second place. It fills the same fields as the constructor below; only
     * the parameter order differs.
     */
    public PaywallComposableLambda(Object obj, boolean z, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.arg1 = obj;
        this.flag = z;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    /**
     * Variant of the constructor above that takes the boolean first.
     */
    public PaywallComposableLambda(boolean z, Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.flag = z;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }
}
