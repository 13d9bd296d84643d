/*
 * Casts each received value to String and hands it to vw.j along with the captured owner, callback
 * and weak reference. Unlike its siblings it has no kind selector. The argument order in vw.j
 * differs from the constructor's.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

import java.lang.ref.WeakReference;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.vw;

public final class WebViewValueCallback implements ValueCallback {

    public final vw owner;

    public final d5_2 callback;

    public final WeakReference reference;

    public WebViewValueCallback(WeakReference reference, d5_2 callback, vw owner) {
        this.owner = owner;
        this.callback = callback;
        this.reference = reference;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        vw.j(this.owner, this.callback, this.reference, (String) value);
    }
}
