/*
 * Defers, as a Runnable, one of two static wi_2 calls that take the captured owner, WebView and
 * int value.
 */
package app.callbacks2;

import android.webkit.WebView;

import p.haeg.adapter.wi_2;

public final class WebViewRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final wi_2 owner;

    public final WebView webView;

    /**
     * Passed through untouched as the third argument of the chosen call.
     */
    public final int value;

    public WebViewRunnable(wi_2 owner, WebView webView, int value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.webView = webView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls wi_2.D and any other kind calls wi_2.q.
        switch (this.kind) {
            case 0:
                wi_2.D(this.owner, this.webView, this.value);
                return;
            default:
                wi_2.q(this.owner, this.webView, this.value);
                return;
        }
    }
}
