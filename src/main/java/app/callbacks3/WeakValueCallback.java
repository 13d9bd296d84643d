/*
 * Forwards a WebView string result to vw.j, together with the owner, callback and weakly held
 * reference captured at construction. It has no kind and makes the same call every time.
 */
package app.callbacks3;

import android.webkit.ValueCallback;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.vw;

public final class WeakValueCallback implements ValueCallback {
    public final vw owner;
    public final d5_2 callback;
    public final WeakReference reference;

    public WeakValueCallback(WeakReference reference, d5_2 callback, vw owner) {
        this.owner = owner;
        this.callback = callback;
        this.reference = reference;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The argument order is owner, callback, reference, value, which differs from the
        // constructor's order.
        vw.j(owner, callback, reference, (String) value);
    }
}
