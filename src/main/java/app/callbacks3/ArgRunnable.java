/*
 * Bundles three untyped arguments with a kind code so that one Runnable can defer any of three
 * static calls. run() casts the stored arguments to the types the chosen call expects, so a
 * mismatched kind and argument set fails with ClassCastException when it runs, not when it is
 * built.
 */
package app.callbacks3;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.lang.reflect.Method;

import p.haeg.adnetwork.ae;
import p.haeg.adnetwork.me_2;
import p.haeg.adnetwork.nk_2;

public final class ArgRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ArgRunnable(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    private final void invokeMethod() {
        nk_2.a((Method) first, (InterVideoOutListener) second, (String) third);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 passes the stored Method, listener and string straight to nk_2.a.
                invokeMethod();
                break;
            case 1:
                ae.h((ae) first, (u2.d_2) second, (DirectMediationAdNotVerifyReason) third);
                break;
            default:
                // Any kind other than 0 and 1 lands here, so first must be a me_2 and second an
                // o3.c.
                me_2.N((me_2) first, (o3.c) second, (DirectMediationAdNotVerifyReason) third);
                break;
        }
    }
}
