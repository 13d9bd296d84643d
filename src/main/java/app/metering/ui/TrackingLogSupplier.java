package app.metering.ui;

import com.prirador.live.ui._common.TrackingLogActivity;

/**
 * Selector 0 refreshes access. Any other value closes the access screen.
 */
public final class TrackingLogSupplier implements mi.a_2 {
    public final int selector;
    public final TrackingLogActivity view;

    public TrackingLogSupplier(TrackingLogActivity trackingLogActivity, int i) {
        this.selector = i;
        this.view = trackingLogActivity;
    }

    @Override // mi.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return TrackingLogActivity.refreshAccess(this.view);
            default:
                return TrackingLogActivity.closeScreenAccess(this.view);
        }
    }
}
