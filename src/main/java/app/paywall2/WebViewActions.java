/*
 * Two no-argument actions for HbWebViewActivity that return Unit: type 0 reloads the activity's
 * HbWebView, and any other type finishes the activity.
 */
package app.paywall2;

import com.prirador.live.ui._common.HbWebView;
import com.prirador.live.ui._common.HbWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebViewActions implements Function0 {
    /**
     * WebViewComposeContent builds type 0 for the retry screen and type 1 for the bottom bar.
     */
    public final int type;
    public final HbWebViewActivity activity;

    public WebViewActions(HbWebViewActivity hbWebViewActivity, int i) {
        this.type = i;
        this.activity = hbWebViewActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        HbWebViewActivity hbWebViewActivity = this.activity;
        switch (i) {
            case 0:
                int stability = HbWebViewActivity.stability;
                ((HbWebView) hbWebViewActivity.getBinding().webView).reload();
                return unit;
            default:
                int stability2 = HbWebViewActivity.stability;
                hbWebViewActivity.finish();
                return unit;
        }
    }
}
