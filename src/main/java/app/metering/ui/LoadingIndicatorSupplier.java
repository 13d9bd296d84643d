/*
 * Gives a loading indicator view two retry actions as no-argument functions, chosen by a selector,
 * so that callers can invoke them later.
 */
package app.metering.ui;

import com.prirador.live.ui._common.HbWebLoadingIndicatorView;

public final class LoadingIndicatorSupplier implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final HbWebLoadingIndicatorView view;

    public LoadingIndicatorSupplier(HbWebLoadingIndicatorView hbWebLoadingIndicatorView, int i) {
        this.selector = i;
        this.view = hbWebLoadingIndicatorView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 retries from the error state and any other value retries from the loading
        // state; the handler's return value goes back to the caller unchanged.
        switch (this.selector) {
            case 0:
                return HbWebLoadingIndicatorView.retryFromError(this.view);
            default:
                return HbWebLoadingIndicatorView.retryFromLoading(this.view);
        }
    }
}
