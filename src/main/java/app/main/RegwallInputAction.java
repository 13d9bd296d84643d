/*
 * Handles the two buttons of the regwall dialog; each receives a String that becomes the event's
 * detail label. Both variants record a click.action event with regwall classification when
 * tracking is on, reset the dialog view model and open the login screen with true. They differ
 * only in the label group: weiter for variant 0 and login for any other value.
 */
package app.main;

import com.prirador.live.MainActivity;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;
import app.dialogs.DialogViewModel;
import app.signature.AdSdkResolver;
import app.topic2.MyNewsViewModel;

import jh.g_2;

import kh.i0_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RegwallInputAction implements Function1 {

    /**
     * 0 selects the weiter event; any other value selects the login event.
     */
    public final int variant;
    public final MainActivity activity;

    public RegwallInputAction(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        final MainActivity mainActivity = this.activity;
        // The argument is cast to String before the switch, so a non-String input fails before any
        // branch runs.
        String str = (String) obj;
        switch (i) {
            case 0:
                MyNewsViewModel myNewsViewModel = (MyNewsViewModel) ((g_2) mainActivity.lifecycleRegistry).getValue();
                myNewsViewModel.getClass();
                myNewsViewModel.tracker.getClass();
                if (PianoAnalytics.trackingEnabled) {
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) PianoAnalytics.buildTracker(mainActivity, null);
                    // The event is built before the dialog is reset, and the reset and login open
                    // run whether or not tracking is enabled.
                    analyticsTracker.trackEvent("click.action", i0_2.t(new Pair[]{AdSdkResolver.createProperty(analyticsTracker, "event_classification", "regwall"), new Pair("event_label_group", "weiter"), new Pair("event_label_detail", str)}));
                }
                ((DialogViewModel) ((g_2) mainActivity.startupController).getValue()).reset();
                // Login is opened only after the dialog view model is reset.
                mainActivity.getLoginHelper().openLogin(mainActivity, true);
                return unit;
            default:
                MyNewsViewModel myNewsViewModel2 = (MyNewsViewModel) ((g_2) mainActivity.lifecycleRegistry).getValue();
                myNewsViewModel2.getClass();
                myNewsViewModel2.tracker.getClass();
                if (PianoAnalytics.trackingEnabled) {
                    AnalyticsTracker analyticsTracker2 = (AnalyticsTracker) PianoAnalytics.buildTracker(mainActivity, null);
                    // Same event as in variant 0, with login as the group.
                    analyticsTracker2.trackEvent("click.action", i0_2.t(new Pair[]{AdSdkResolver.createProperty(analyticsTracker2, "event_classification", "regwall"), new Pair("event_label_group", "login"), new Pair("event_label_detail", str)}));
                }
                ((DialogViewModel) ((g_2) mainActivity.startupController).getValue()).reset();
                mainActivity.getLoginHelper().openLogin(mainActivity, true);
                return unit;
        }
    }
}
