/*
 * Supplies the composable bodies of OfflineModeActivity through one Function2, choosing the branch
 * by index. Index 0 applies AppTheme and passes a remembered lambda wrapping a new index-1
 * instance as the theme's content. That body collects the view model's offline state, renders
 * OfflineModeScreen with an action callback bound to the activity, and on its first run
 * initialises the offline helper and launches a task in the view model's scope. Both branches
 * follow Compose's skip protocol, running their body only when shouldExecute allows it.
 */
package ui.offlinemode;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModelKt;

import callbacks.ActivityCallback;

import com.prirador.live.ui.settings.offlinemode.ui.OfflineModeActivity;

import app.ui.common.AppUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Lazy;
import kotlin.Unit;

import kotlinx.BuildersKt;

import app.newsticker.UiTaskSuspendLambda;

import app.offline.OfflineModeState;
import app.offline.OfflineViewModel;

import offlinescreen.OfflineModeScreenKt;

/**
 * Composable content lambdas of the offline mode screen.
 * Index 0 wraps the screen in the app theme, any other index renders the screen itself.
 */
public final class OfflineModeComposable implements Function2 {
    /**
     * Selects the branch in invoke, where 0 is the wrapper and any other value the screen; the
     * wrapper itself only ever creates index 1.
     */
    public final int index;
    public final OfflineModeActivity activity;

    public OfflineModeComposable(OfflineModeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * $composer must be a Composer and $changed a boxed Integer of Compose change flags; the
     * result is always Unit.
     */
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        OfflineModeActivity activity = this.activity;
        switch (index) {
            case 0:
                {
                    Composer $composer2 = (Composer) $composer;
                    int rememberedValue = (Integer) $changed;
                    int stable = OfflineModeActivity.$stable;
                    // shouldExecute receives whether the parameters may have changed; for example
                    // $changed = 2 gives false, letting the composer skip the group and reuse its
                    // previous output via skipToGroupEnd.
                    if ($composer2.shouldExecute((rememberedValue & 3) != 2, rememberedValue & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1231984420,
                                    rememberedValue,
                                    -1,
                                    "com.prirador.live.ui.settings.offlinemode.ui.OfflineModeActivity.onCreate.<anonymous> (OfflineModeActivity.kt:22)");
                        }

                        // rememberComposableLambda keeps one ComposableLambda across
                        // recompositions under its key, so AppTheme receives the same content
                        // object each time while the index-1 body inside it is refreshed.
                        AppUtils.AppTheme(false,
                                ComposableLambdaKt.rememberComposableLambda(1224756071, true,
                                        new OfflineModeComposable(activity, 1), $composer2, 54), $composer2, 48);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        $composer2.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // The lazy delegate is read once here and its getValue is called twice below;
                    // both calls yield the activity's OfflineViewModel.
                    Object viewModelDelegate = activity.offlineViewModel$delegate;
                    Composer $composer2 = (Composer) $composer;
                    int rememberedValue = (Integer) $changed;
                    int stable = OfflineModeActivity.$stable;
                    if ($composer2.shouldExecute((rememberedValue & 3) != 2, rememberedValue & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1224756071, rememberedValue, -1, "com.prirador.live.ui.settings.offlinemode.ui.OfflineModeActivity.onCreate.<anonymous>.<anonymous> (OfflineModeActivity.kt:23)");
                        }

                        // collectAsState subscribes to offlineStateHolder and returns its current
                        // value, so each new state recomposes this body with the updated screen
                        // state.
                        OfflineModeState state = (OfflineModeState) SnapshotStateKt.collectAsState(((OfflineViewModel) ((Lazy) viewModelDelegate).getValue()).offlineStateHolder, null, $composer2, 0, 1).getValue();
                        boolean changedInstance = $composer2.changedInstance(activity);
                        Object onAction = $composer2.rememberedValue();
                        // The callback is cached in the composition slot and rebuilt only when the
                        // activity instance changed or nothing was stored yet, so
                        // OfflineModeScreen gets a stable lambda across recompositions.
                        if (changedInstance || onAction == Composer.Companion.getEmpty()) {
                            onAction = new ActivityCallback(activity, 1);
                            $composer2.updateRememberedValue(onAction);
                        }
                        OfflineModeScreenKt.OfflineModeScreen(state, (Function1) onAction, $composer2, 0);
                        final OfflineViewModel viewModel = (OfflineViewModel) ((Lazy) viewModelDelegate).getValue();
                        // Runs once per composition. The first execution of this branch initializes
                        // the helper with the activity and launches a task in the view model scope.
                        Object initialized = $composer2.rememberedValue();
                        // Storing Unit in the slot marks setup as done, so later recompositions
                        // find a non-empty value and skip it; without updateRememberedValue, every
                        // recomposition would reinitialise the helper and launch another task.
                        if (initialized == Composer.Companion.getEmpty()) {
                            viewModel.offlineHelper.initOfflineHelper(activity);

                            // The task is launched in viewModelScope, so it is cancelled when the
                            // view model is cleared, not when this composable leaves composition.
                            BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new UiTaskSuspendLambda(viewModel, null, 3), 3);
                            $composer2.updateRememberedValue(unit);
                        }

                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        $composer2.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
