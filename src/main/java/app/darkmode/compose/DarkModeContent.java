/*
 * Supplies the Compose content for the dark mode settings screen as a function object whose
 * behaviour is picked by `mode`. Mode 0 is the outer layer: it wraps its content in
 * `AppUtils.AppTheme` and passes a new instance of this class with mode 1 as that content. Every
 * other mode is the inner layer. It reads the state of the activity's lazily held
 * `ThemeSettingsViewModel` and renders `DarkModeScreen` with a remembered callback. It then
 * overwrites the view model state with a theme mode derived from the stored UI mode preference.
 */
package app.darkmode.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.callbacks2.CallbackDispatcher;
import app.settings.DarkModeState;
import app.settings.ThemeSettingsViewModel;
import app.ui.common.AppUtils;

import com.prirador.live.ui.settings.darkmode.ui.DarkModeActivity;

import flow.MutableStateFlow;

import jh.LazyValue;
import jh.Unit;

import model.ThemeMode;

import navigation.DarkModeScreenKt;

import zh.Function1;
import zh.Function2;

public final class DarkModeContent implements Function2 {

    /**
     * Selects the branch `invoke` runs: 0 gives the theme wrapper, and any other value gives the
     * inner screen content.
     */
    public final int mode;
    public final DarkModeActivity activity;

    public DarkModeContent(DarkModeActivity darkModeActivity, int mode) {
        this.mode = mode;
        this.activity = darkModeActivity;
    }

    @Override // zh.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentMode = this.mode;
        DarkModeActivity darkModeActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (currentMode) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int stability = DarkModeActivity.stability;
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, the whole group is skipped and nothing is emitted for this pass.
                if ((!composer.shouldExecute((intValue & 3) != 2, intValue & 1))) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1936530565, intValue, -1, "com.prirador.live.ui.settings.darkmode.ui.DarkModeActivity.onCreate.<anonymous> (DarkModeActivity.kt:22)");
                    }
                    // The inner content is this same class with mode 1, remembered under key
                    // 1005570008. The default branch starts its trace event with that same key.
                    AppUtils.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(1005570008, true, new DarkModeContent(darkModeActivity, 1), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                }
                break;
            default:
                LazyValue lazyValue = darkModeActivity.viewModel;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                int stability2 = DarkModeActivity.stability;
                if ((!composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1))) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1005570008, intValue2, -1, "com.prirador.live.ui.settings.darkmode.ui.DarkModeActivity.onCreate.<anonymous>.<anonymous> (DarkModeActivity.kt:23)");
                    }
                    ThemeSettingsViewModel themeSettingsViewModel = (ThemeSettingsViewModel) lazyValue.getValue();
                    // Collecting the flow as state makes this content recompose whenever the view
                    // model publishes a new `DarkModeState`.
                    DarkModeState darkModeState = (DarkModeState) SnapshotStateKt.collectAsState(themeSettingsViewModel.state, null, composer2, 0, 1).getValue();
                    boolean changedInstance = composer2.changedInstance(darkModeActivity);
                    Object rememberedValue = composer2.rememberedValue();
                    Object emptyValue = Composer.Companion.getEmpty();
                    // The dispatcher is rebuilt only on first composition or when a different
                    // activity instance is passed. Otherwise the remembered object is reused, so
                    // `DarkModeScreen` receives the same callback across recompositions.
                    if (changedInstance || rememberedValue == emptyValue) {
                        rememberedValue = new CallbackDispatcher(darkModeActivity, 14);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    DarkModeScreenKt.DarkModeScreen(darkModeState, (Function1) rememberedValue, composer2, 0);
                    ThemeSettingsViewModel themeSettingsViewModel2 = (ThemeSettingsViewModel) lazyValue.getValue();
                    themeSettingsViewModel2.getClass();
                    int currentUiMode = themeSettingsViewModel2.preferencesDataSource.getCurrentUiMode();
                    // Maps the stored mode as follows: 0 gives LIGHT, 1 gives DARK, and any other
                    // value, for example 2 or -1, gives AUTO.
                    ThemeMode themeMode = currentUiMode != 0 ? currentUiMode != 1 ? ThemeMode.THEME_STATE_AUTO : ThemeMode.THEME_STATE_DARK : ThemeMode.THEME_STATE_LIGHT;
                    // Atomically replace the current state with the mode read from preferences
                    MutableStateFlow mutableState = themeSettingsViewModel2.mutableState;
                    Object value;
                    // This runs on each composition of this branch, after `DarkModeScreen` is
                    // called. If another writer changes the value between the read and
                    // `compareAndSet`, the set fails and the loop reads the value again.
                    do {
                        value = mutableState.getValue();
                        ((DarkModeState) value).getClass();
                    } while (!mutableState.compareAndSet(value, new DarkModeState(themeMode)));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                }
                break;
        }
        // Both branches, including the skipped paths, return `Unit`.
        return unit;
    }
}
