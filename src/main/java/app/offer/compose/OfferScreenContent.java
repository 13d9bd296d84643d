/*
 * Supplies the composable content of the offer activity as a Function2 over a Composer and its
 * changed flags. The id chooses the level. Level 0 wraps the app theme around a remembered lambda,
 * which is a new instance with id 1. Any other id collects the view model's uiStateFlow as state
 * and passes the view model, the current state and a remembered callback to PurAboOfferScreenHost.
 * Each level skips its body when the composer allows it, and brackets its work with trace events
 * while tracing runs.
 */
package app.offer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.offer.ui.PurAboOfferScreenKt;

import app.ui.common.AppUtils;

import com.prirador.live.ui.offer.ui.PurAboOfferActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import offer.PaywallViewModel;
import offer.PurAboOfferState;

import ui.detail.DispatchFunction1;

public final class OfferScreenContent implements Function2 {

    public final int id;
    public final PurAboOfferActivity activity;

    public OfferScreenContent(PurAboOfferActivity aboOfferActivity, int i) {
        id = i;
        activity = aboOfferActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        Unit unit = Unit.INSTANCE;
        PurAboOfferActivity aboOfferActivity = activity;
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (id) {
            case 0:
                // shouldExecute gets false only when the low two bits of intValue equal 2. For 6,
                // 6 & 3 = 2, so the value is false; for 3, 3 & 3 = 3, so it is true.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(42859633, intValue, -1, "com.prirador.live.ui.offer.ui.PurAboOfferActivity.onCreate.<anonymous> (PurAboOfferActivity.kt:22)");
                    }
                    // The lambda is remembered under key -1592743282, the same key the default
                    // branch starts its trace with. It runs a new instance with id 1, which takes
                    // that branch.
                    AppUtils.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(-1592743282, true, new OfferScreenContent(aboOfferActivity, 0x1), composer, 0x36), composer, 0x30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipping, the group keeps what it produced in its last composition.
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1592743282, intValue, -1, "com.prirador.live.ui.offer.ui.PurAboOfferActivity.onCreate.<anonymous>.<anonymous> (PurAboOfferActivity.kt:23)");
                    }
                    // Reading this State in composition makes each new uiStateFlow value recompose
                    // this group. The value read below is the latest state.
                    State collectAsState = SnapshotStateKt.collectAsState(aboOfferActivity.getViewModel().uiStateFlow, null, composer, 0, 0x1);
                    PaywallViewModel viewModel = aboOfferActivity.getViewModel();
                    PurAboOfferState value = (PurAboOfferState) collectAsState.getValue();
                    boolean changedInstance = composer.changedInstance(aboOfferActivity);
                    Object rememberedValue = composer.rememberedValue();
                    // The callback is rebuilt only when the activity instance changed or nothing
                    // is remembered yet. Otherwise the same Function1 is reused across
                    // recompositions.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DispatchFunction1(aboOfferActivity, 0x1B);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    PurAboOfferScreenKt.PurAboOfferScreenHost(viewModel, value, (Function1) rememberedValue, composer, 0x0);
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
