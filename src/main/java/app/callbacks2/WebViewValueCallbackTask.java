/*
 * Forwards a WebView ValueCallback result as a String to one of three handlers chosen by kind. The
 * owner is held as Object because the last branch needs a WebViewManager instead of a wi_2.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

import com.onesignal.inAppMessages.internal.display.impl.WebViewManager;

import p.haeg.adapter.wi_2;

public final class WebViewValueCallbackTask implements ValueCallback {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final Object owner;

    public WebViewValueCallbackTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // Kind 0 calls the instance method a, kind 1 calls the static wi_2.u, and other kinds call
        // WebViewManager.a. The owner's type must match the kind, or the cast fails.
        switch (this.kind) {
            case 0:
                ((wi_2) this.owner).a((String) value);
                return;
            case 1:
                wi_2.u((wi_2) this.owner, (String) value);
                return;
            default:
                WebViewManager.a((WebViewManager) this.owner, (String) value);
                return;
        }
    }
}
