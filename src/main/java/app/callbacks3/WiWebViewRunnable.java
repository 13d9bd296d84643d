/*
 * Defers a wi call that needs a WebView and an int state captured at construction. Kind 0 calls
 * wi.D and any other kind calls wi.q, both with owner, view and state in that order.
 */
package app.callbacks3;

import android.webkit.WebView;

import p.haeg.adnetwork.wi;

public final class WiWebViewRunnable implements Runnable {
    public final int kind;
    public final wi owner;
    public final WebView view;
    public final int state;

    public WiWebViewRunnable(wi owner, WebView view, int state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                wi.D(owner, view, state);
                return;
            default:
                wi.q(owner, view, state);
                return;
        }
    }
}
