/*
 * Runs one of three deferred calls over three untyped captured values, with each branch casting
 * them to the types its target expects. Kind 0 feeds a Method, an InterVideoOutListener and a
 * String to nk_2.a. Kind 1 goes to ae_2.h and any other kind goes to me_2.N; both of these take a
 * not-verify reason as the third value.
 */
package app.callbacks2;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.lang.reflect.Method;

import p.haeg.adapter.ae_2;
import p.haeg.adapter.me_2;
import p.haeg.adapter.nk_2;

public final class ReflectiveRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    /**
     * The three values are cast by position, so they must be supplied in the order the chosen
     * branch reads them.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public ReflectiveRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private final void invokeVideoListener() {
        nk_2.a((Method) this.first, (InterVideoOutListener) this.second, (String) this.third);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                invokeVideoListener();
                return;
            case 1:
                ae_2.h((ae_2) this.first, (v2.d) this.second, (DirectMediationAdNotVerifyReason) this.third);
                return;
            default:
                me_2.N((me_2) this.first, (p3.c) this.second, (DirectMediationAdNotVerifyReason) this.third);
                return;
        }
    }
}
