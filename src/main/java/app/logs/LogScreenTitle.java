/*
 * Draws the top app bar for the log screens: id 0 shows the auth logs title, and any other id
 * shows the tracking logs title. Both branches look up the string resource and remember a back
 * action built around onBackClick, recreating it only when that callback changes. They then pass
 * the title and the action to topAppBar. The branches differ only in the string, the trace key and
 * the id given to b_2 (21 or 22).
 */
package app.logs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.prirador.live.R;

import jh.z_2;

import ui.common.compose.HbTopAppBarKt;

import zh.a_2;
import zh.p_2;

public final class LogScreenTitle implements p_2 {
    /**
     * Picks the title: 0 for auth logs and non-zero for tracking logs; the non-zero case is tested
     * first.
     */
    public final int id;
    /**
     * Back callback from the screen; the remembered action is keyed on this object.
     */
    public final a_2 onBackClick;

    public LogScreenTitle(int id, a_2 onBackClick) {
        this.id = id;
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        if (id != 0) {
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(807862763, changed, -1, "com.prirador.live.ui.settings.dev_settings.ui.TrackingLogScreen.<anonymous> (TrackingLogScreen.kt:58)");
                }
                String title = StringResources_androidKt.stringResource(R.string.tracking_logs, composer, 6);
                a_2 onBack = this.onBackClick;
                // A different onBackClick instance forces a new wrapper, while an unchanged one
                // keeps the remembered wrapper.
                boolean changedOnBack = composer.changed(onBack);
                Object onBackAction = composer.rememberedValue();
                // getEmpty marks the first composition, when nothing has been remembered in this
                // slot yet.
                if (changedOnBack || onBackAction == Composer.Companion.getEmpty()) {
                    onBackAction = new androidx.navigation.internal.b_2(22, onBack);
                    composer.updateRememberedValue(onBackAction);
                }
                // topAppBar receives the remembered wrapper, not onBackClick itself.
                HbTopAppBarKt.topAppBar(null, title, (a_2) onBackAction, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return z_2.a;
        }
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(840475396, changed, -1, "com.prirador.live.ui.settings.dev_settings.ui.AuthLogScreen.<anonymous> (AuthLogScreen.kt:40)");
            }
            String title = StringResources_androidKt.stringResource(R.string.auth_logs, composer, 6);
            a_2 onBack = this.onBackClick;
            boolean changedOnBack = composer.changed(onBack);
            Object onBackAction = composer.rememberedValue();
            if (changedOnBack || onBackAction == Composer.Companion.getEmpty()) {
                onBackAction = new androidx.navigation.internal.b_2(21, onBack);
                composer.updateRememberedValue(onBackAction);
            }
            HbTopAppBarKt.topAppBar(null, title, (a_2) onBackAction, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return z_2.a;
    }
}
