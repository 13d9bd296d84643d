/*
 * WebView ValueCallback that casts the received value to String and routes it by kind. Kind 0
 * calls wi's instance method a, kind 1 calls the static wi.u, and any other kind calls
 * WebViewManager.a, so the target's type must match the kind.
 */
package app.callbacks3;

import android.webkit.ValueCallback;

import com.onesignal.inAppMessages.internal.display.impl.WebViewManager;

import p.haeg.adnetwork.wi;

public final class StringValueCallback implements ValueCallback {

    public final int kind;
    public final Object target;

    public StringValueCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final void onReceiveValue(Object value) {
		switch (kind) {
			case 0:
				((wi) target).a((String) value); return;
			case 1:
				wi.u((wi) target, (String) value); return;
			default:
				WebViewManager.a((WebViewManager) target, (String) value);
		}
	}
}
