/*
 * Runs one of several no-argument click handlers on the main activity, chosen by the variant
 * passed at construction. Variant 0 records a regwall click event when tracking is on and then
 * resets the dialog view model. Every other variant opens the app's market details page through
 * openExternalBrowser.
 */
package app.main;

import com.prirador.live.MainActivity;
import com.prirador.shared.utils.extensions.ViewExtensionsKt;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;
import app.dialogs.DialogViewModel;
import app.signature.AdSdkResolver;
import app.topic2.MyNewsViewModel;

import jh.g_2;

import kh.i0_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityClickAction implements Function0 {

    /**
     * Selects the branch in invoke: 0 for the regwall dismissal, any other value for the market
     * link.
     */
    public final int variant;
    public final MainActivity activity;

    public ActivityClickAction(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                MyNewsViewModel myNewsViewModel = (MyNewsViewModel) ((g_2) mainActivity.lifecycleRegistry).getValue();
                myNewsViewModel.getClass();
                myNewsViewModel.tracker.getClass();
                // The event is sent only when tracking is enabled, but the dialog reset below runs
                // either way.
                if (PianoAnalytics.trackingEnabled) {
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) PianoAnalytics.buildTracker(mainActivity, null);
                    // The label group is empty and the detail is the fixed text x, which sets this
                    // click apart from the weiter and login clicks sent by RegwallInputAction.
                    analyticsTracker.trackEvent("click.action", i0_2.t(new Pair[]{AdSdkResolver.createProperty(analyticsTracker, "event_classification", "regwall"), new Pair("event_label_group", ""), new Pair("event_label_detail", "x")}));
                }
                ((DialogViewModel) ((g_2) mainActivity.startupController).getValue()).reset();
                return unit;
            case 1:
                ViewExtensionsKt.openExternalBrowser(mainActivity, "market://details?id=com.prirador.live");
                return unit;
            default:
                ViewExtensionsKt.openExternalBrowser(mainActivity, "market://details?id=com.prirador.live");
                return unit;
        }
    }
}
