/*
 * Reloads the HbWebView held in a loading indicator's binding when invoked and returns Unit, as a
 * Function0 callback expects.
 */
package app.paywall2;

import com.prirador.live.ui._common.HbWebLoadingIndicatorView;
import com.prirador.live.ui._common.HbWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReloadAction implements Function0 {
    /**
     * Chooses a switch branch, but both branches reload the same web view, so every value gives
     * the same result.
     */
    public final int type;
    public final HbWebLoadingIndicatorView indicatorView;

    public ReloadAction(HbWebLoadingIndicatorView hbWebLoadingIndicatorView, int i) {
        this.type = i;
        this.indicatorView = hbWebLoadingIndicatorView;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ((HbWebView) this.indicatorView.binding.webView).reload();
                return Unit.INSTANCE;
            default:
                ((HbWebView) this.indicatorView.binding.webView).reload();
                return Unit.INSTANCE;
        }
    }
}
