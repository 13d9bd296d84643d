/*
 * Packs two web view activity actions into no-argument functions, chosen by a selector.
 */
package app.metering.ui;

import com.prirador.live.ui._common.HbWebViewActivity;

public final class WebViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final HbWebViewActivity view;

    public WebViewSupplier(HbWebViewActivity hbWebViewActivity, int i) {
        this.selector = i;
        this.view = hbWebViewActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 reloads the web view and any other value closes the activity.
        switch (this.selector) {
            case 0:
                return HbWebViewActivity.reloadWebView(this.view);
            default:
                return HbWebViewActivity.closeActivity(this.view);
        }
    }
}
