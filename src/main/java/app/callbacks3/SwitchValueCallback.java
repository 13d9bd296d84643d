/*
 * Takes a string result from a WebView ValueCallback and forwards it, with two captured values, to
 * one of three static handlers. Kind 0 goes to vw.p, kind 1 to vw.f, and any other kind to wi.w
 * with an AtomicBoolean.
 */
package app.callbacks3;

import android.webkit.ValueCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.vw;
import p.haeg.adnetwork.wi;

public final class SwitchValueCallback implements ValueCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchValueCallback(Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
    }

    @Override
    public final void onReceiveValue(Object x) {
        switch (kind) {
            case 0:
                // The received value is cast to String: a null passes the cast, while a non-string
                // throws ClassCastException.
                vw.p((vw) first, (d5_2) second, (String) x);
                break;
            case 1:
                vw.f((vw) first, (d5_2) second, (String) x);
                break;
            default:
                wi.w((wi) first, (AtomicBoolean) second, (String) x);
                break;
        }
    }
}
