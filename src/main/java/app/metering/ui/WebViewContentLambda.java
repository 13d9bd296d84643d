/*
 * Supplies one of two composable content blocks of the web view screen as a two-argument function
 * that takes a Composer and an Integer.
 */
package app.metering.ui;

import androidx.compose.runtime.Composer;

import com.prirador.live.ui._common.HbWebViewActivity;

public final class WebViewContentLambda implements kotlin.jvm.functions.Function2 {
    public final int selector;
    public final HbWebViewActivity view;

    public WebViewContentLambda(HbWebViewActivity hbWebViewActivity, int i) {
        this.selector = i;
        this.view = hbWebViewActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Selector 0 builds the audio bar and any other value builds the player content; both
        // arguments are cast before the switch.
        switch (i) {
            case 0:
                return HbWebViewActivity.audioBarContent(this.view, composer, intValue);
            default:
                return HbWebViewActivity.playerContent(this.view, composer, intValue);
        }
    }
}
