/*
 * Supplies one of two composable content blocks of the tracking log screen as a two-argument
 * function that takes a Composer and an Integer.
 */
package app.metering.ui;

import androidx.compose.runtime.Composer;

import com.prirador.live.ui._common.TrackingLogActivity;

public final class TrackingLogContentLambda implements kotlin.jvm.functions.Function2 {
    public final int selector;
    public final TrackingLogActivity view;

    public TrackingLogContentLambda(TrackingLogActivity trackingLogActivity, int i) {
        this.selector = i;
        this.view = trackingLogActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast and unboxed before the switch, so a wrong argument type fails
        // here whichever branch would run.
        int i = this.selector;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Selector 0 builds the tracking content and any other value builds the access content.
        switch (i) {
            case 0:
                return TrackingLogActivity.trackingContent(this.view, composer, intValue);
            default:
                return TrackingLogActivity.accessContent(this.view, composer, intValue);
        }
    }
}
