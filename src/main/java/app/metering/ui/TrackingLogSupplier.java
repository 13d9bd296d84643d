/*
 * Packs two tracking log screen actions into no-argument functions, chosen by a selector.
 */
package app.metering.ui;

import com.prirador.live.ui._common.TrackingLogActivity;

public final class TrackingLogSupplier implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final TrackingLogActivity view;

    public TrackingLogSupplier(TrackingLogActivity trackingLogActivity, int i) {
        this.selector = i;
        this.view = trackingLogActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 refreshes access and any other value closes the screen; the result passes
        // straight through.
        switch (this.selector) {
            case 0:
                return TrackingLogActivity.refreshAccess(this.view);
            default:
                return TrackingLogActivity.closeScreenAccess(this.view);
        }
    }
}
