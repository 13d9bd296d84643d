/*
 * Exposes onMessageReceived to the page's JavaScript through the annotation and passes each
 * message string unchanged to the dispatcher.
 */
package app.paywall2;

import android.webkit.JavascriptInterface;

import app.callbacks2.CallbackDispatcher;

public final class JsBridge {
    public final CallbackDispatcher callback;

    public JsBridge(CallbackDispatcher callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public final void onMessageReceived(String message) {
        this.callback.invoke(message);
    }
}
