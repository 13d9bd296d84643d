/*
 * Composable content for TrackingLogActivity in one Function2 class, where obj is the Composer and
 * obj2 the changed-flags int. Type 0 wraps the screen in AppTheme and passes a remembered
 * composable lambda whose body is a type 1 instance. Type 1 collects the view model's uiState list
 * and renders trackingLogScreen with three callbacks. It keeps the callbacks in remembered slots,
 * so recomposition reuses them.
 */
package app.paywall2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import com.prirador.live.ui._common.TrackingLogActivity;

import java.util.List;

import app.callbacks2.CallbackDispatcher;
import app.logs.TrackingLogScreenKt;
import app.tracking.TrackingLogViewModel;
import app.ui.common.AppUtils;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

public final class TrackingLogComposeContent implements Function2 {
    public final int type;
    public final TrackingLogActivity activity;

    public TrackingLogComposeContent(TrackingLogActivity trackingLogActivity, int i) {
        this.type = i;
        this.activity = trackingLogActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        // The changed-flags value Compose passes to every composable call.
        int intValue = ((Integer) obj2).intValue();
        TrackingLogActivity activity = this.activity;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int stability = TrackingLogActivity.stability;
                // If the low two bits equal 2 no input changed, so shouldExecute may let the
                // composer skip the body. For example, 2 passes false and 0, while 1 passes true
                // and 1, which always runs.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and label only reach the tracer when a trace is recording.
                        ComposerKt.traceEventStart(94360761, intValue, -1, "com.prirador.live.ui._common.TrackingLogActivity.onCreate.<anonymous> (TrackingLogActivity.kt:19)");
                    }
                    // The lambda key matches the trace key in the type 1 branch; remembering under
                    // that key keeps one lambda instance across recompositions.
                    AppUtils.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(-651137284, true, new TrackingLogComposeContent(activity, 1), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int stability2 = TrackingLogActivity.stability;
                if (!composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-651137284, intValue, -1, "com.prirador.live.ui._common.TrackingLogActivity.onCreate.<anonymous>.<anonymous> (TrackingLogActivity.kt:20)");
                    }
                    // Same Lazy view model that TrackingLogActions clears, so a clear shows up
                    // here through uiState.
                    TrackingLogViewModel trackingLogViewModel = (TrackingLogViewModel) ((Lazy) activity.viewModel).getValue();
                    StateFlow uiState = (StateFlow) trackingLogViewModel.uiState;
                    // Subscribes only while the lifecycle is active and recomposes this block with
                    // each new list.
                    List list = (List) FlowExtKt.collectAsStateWithLifecycle(uiState, (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer2, 0, 7).getValue();
                    boolean changedInstance = composer2.changedInstance(activity);
                    Object rememberedValue = composer2.rememberedValue();
                    // Rebuilt only when the activity instance changes or the slot is empty, so the
                    // callback keeps its identity across recompositions.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new CallbackDispatcher(activity, 7);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    // Given to trackingLogScreen as its one-argument callback.
                    Function1 function1 = (Function1) rememberedValue;
                    boolean changedInstance2 = composer2.changedInstance(activity);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // The clear action goes in the next remembered slot; these three remember
                        // blocks must keep their order, because each reads the slot after the one
                        // before.
                        rememberedValue2 = new TrackingLogActions(activity, 0);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function0 clearAction = (Function0) rememberedValue2;
                    boolean changedInstance3 = composer2.changedInstance(activity);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        // Finishes the activity when the screen invokes it.
                        rememberedValue3 = new TrackingLogActions(activity, 1);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    TrackingLogScreenKt.trackingLogScreen(list, function1, clearAction, (Function0) rememberedValue3, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
