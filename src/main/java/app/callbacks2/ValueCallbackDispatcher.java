/*
 * Receives a value through a WebView ValueCallback and forwards it as a String, with two captured
 * values, to one of three static handlers. Owner and argument are untyped so that kinds 0 and 1
 * can hold a vw with a d5_2, while other kinds hold a wi_2 with an AtomicBoolean.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.vw;
import p.haeg.adapter.wi_2;

public final class ValueCallbackDispatcher implements ValueCallback {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final Object owner;

    public final Object argument;

    public ValueCallbackDispatcher(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // Every branch casts the received value to String, so a non-null non-string result throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                vw.p((vw) this.owner, (d5_2) this.argument, (String) value);
                return;
            case 1:
                vw.f((vw) this.owner, (d5_2) this.argument, (String) value);
                return;
            default:
                wi_2.w((wi_2) this.owner, (AtomicBoolean) this.argument, (String) value);
                return;
        }
    }
}
