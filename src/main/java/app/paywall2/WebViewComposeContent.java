/*
 * Composable content for HbWebViewActivity in one Function2 class, where obj is the Composer and
 * obj2 the changed-flags int. Type 0 renders the retry screen with an action that reloads the web
 * view. Any other type renders the article bottom bar with an action that finishes the activity.
 * Each branch keeps its WebViewActions in a remembered slot, keyed on the activity instance, so
 * recomposition reuses the same callback.
 */
package app.paywall2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.prirador.live.ui._common.HbWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.common.compose.BottomAppBarKt;
import webview.RetryScreenKt;

public final class WebViewComposeContent implements Function2 {
    public final int type;
    public final HbWebViewActivity activity;

    public WebViewComposeContent(HbWebViewActivity hbWebViewActivity, int i) {
        this.type = i;
        this.activity = hbWebViewActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        int intValue = ((Integer) obj2).intValue();
        HbWebViewActivity activity = this.activity;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int stability = HbWebViewActivity.stability;
                // If the low two bits equal 2 no input changed, so shouldExecute may skip the
                // body. For example, 2 passes false and 0, while 1 passes true and 1, which always
                // runs.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and label only reach the tracer when a trace is recording.
                        ComposerKt.traceEventStart(-907917676, intValue, -1, "com.prirador.live.ui._common.HbWebViewActivity.onCreate.<anonymous> (HbWebViewActivity.kt:85)");
                    }
                    boolean changedInstance = composer.changedInstance(activity);
                    Object rememberedValue = composer.rememberedValue();
                    // Rebuilt only when the activity instance changes or the slot is still empty,
                    // so the retry callback keeps one identity.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new WebViewActions(activity, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Retrying reloads the existing HbWebView rather than opening a new page.
                    RetryScreenKt.retryScreen((Function0) rememberedValue, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int stability2 = HbWebViewActivity.stability;
                if (!composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(107768587, intValue, -1, "com.prirador.live.ui._common.HbWebViewActivity.onCreate.<anonymous> (HbWebViewActivity.kt:91)");
                    }
                    // Same remember pattern as the retry branch, holding the finish action
                    // instead.
                    boolean changedInstance2 = composer2.changedInstance(activity);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new WebViewActions(activity, 1);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    // The finish action is the only callback this branch hands to the bar; the
                    // other four arguments are null.
                    BottomAppBarKt.articleBottomAppBar(null, null, null, null, (Function0) rememberedValue2, composer2, 48, 13);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
