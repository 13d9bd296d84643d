/*
 * Renders the auth log screen as Compose content. The id 0 instance wraps the screen in the app
 * theme and gives the theme a remembered lambda, which is a second instance of this class with id
 * 1. The id 1 instance reads the current auth progress state from the activity's view model and
 * turns each timestamp-to-message log entry into a pair of formatted time and message. It then
 * remembers a back callback keyed on the activity and passes the list and callback to
 * AuthLogScreen. Each branch skips its body when the composer reports nothing changed.
 */
package app.logs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.callbacks.FollowedTopicsCallback;
import app.compose.AuthLogSectionKt;

import com.prirador.live.ui.settings.dev_settings.ui.AuthLogActivity;
import com.prirador.shared.domain.model.auth.AuthProgressState;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import jh.j;
import jh.z_2;

import zh.a_2;
import zh.p_2;

// Auth zaman çizgisini UI'da listeleyen composable içeriği üretir.
public final class AuthLogContent implements p_2 {
    /**
     * Selects the branch of invoke: 0 is the themed outer content and any other value is the inner
     * log list; the outer branch builds the inner one with 1.
     */
    public final int id;
    /**
     * Activity whose view model supplies the logs and around which the back callback is built.
     */
    public final AuthLogActivity activity;

    public AuthLogContent(AuthLogActivity authLogActivity, int id) {
        this.id = id;
        this.activity = authLogActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int id = this.id;
        AuthLogActivity activity = this.activity;
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        switch (id) {
            case 0:
                {
                    // Runs the body only when shouldExecute says recomposition is needed;
                    // otherwise skipToGroupEnd reuses the previous output of this group.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(300529269, changed, -1,
                                    "com.prirador.live.ui.settings.dev_settings.ui.AuthLogActivity.onCreate.<anonymous> (AuthLogActivity.kt:12)");
                        }
                        // rememberComposableLambda keeps one lambda across recompositions, so the
                        // theme receives the same inner content each time instead of a new object.
                        AuthLogSectionKt.HbTheme(false,
                                ComposableLambdaKt.rememberComposableLambda(1570699154, true,
                                        new AuthLogContent(activity, 1), composer, 54), composer, 48);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return z_2.a;
                }
            default:
                {
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1570699154, changed, -1,
                                    "com.prirador.live.ui.settings.dev_settings.ui.AuthLogActivity.onCreate.<anonymous>.<anonymous> (AuthLogActivity.kt:13)");
                        }
                        // The state value is read at composition time, and nothing here sorts the
                        // entries, so the map's own iteration order decides the order of the rows.
                        Map<Long, String> logs = ((AuthProgressState) activity.getViewModel().dataSource
                                .getAuthProgressState().getValue()).getLogs();
                        // Presized to the number of log entries; exactly one pair is added per
                        // entry.
                        ArrayList list = new ArrayList<>(logs.size());
                        for (Map.Entry<Long, String> entry : logs.entrySet()) {
                            long timestamp = ((Number) entry.getKey()).longValue();
                            String message = entry.getValue();
                            // Converts epoch milliseconds in the device's default zone; for
                            // example, 0 ms in a UTC zone gives 01-01-1970 00:00:00:000.
                            String formatted = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
                                    .format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss:SSS"));
                            // The first element of the pair is the formatted time and the second
                            // is the raw message; AuthLogTextItem reads them back as d and e.
                            list.add(new j(formatted, message));
                        }
                        // The back callback is rebuilt only when the activity instance changed or
                        // nothing was remembered yet, so recompositions reuse the same callback
                        // object.
                        boolean changedInstance = composer.changedInstance(activity);
                        Object onBack = composer.rememberedValue();
                        if (changedInstance || onBack == Composer.Companion.getEmpty()) {
                            onBack = new FollowedTopicsCallback(activity, 19);
                            composer.updateRememberedValue(onBack);
                        }
                        AuthLogScreenKt.AuthLogScreen(list, (a_2) onBack, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return z_2.a;
                }
        }
    }
}
