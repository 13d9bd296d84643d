/*
 * Defers one of four static vw calls that share the parameters (WeakReference, d5_2, vw), with the
 * owner passed last. Kind 0 calls vw.i, 1 calls vw.e, 2 calls vw.l, and any other kind calls vw.n.
 */
package app.callbacks3;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.vw;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final vw owner;
    /**
     * Held weakly, so this runnable does not by itself keep the referent alive until it runs.
     */
    public final WeakReference reference;
    public final d5_2 callback;

    public SwitchRunnable(vw owner, WeakReference reference, d5_2 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                vw.i(reference, callback, owner);
                break;
            case 1:
                vw.e(reference, callback, owner);
                break;
            case 2:
                vw.l(reference, callback, owner);
                break;
            default:
                vw.n(reference, callback, owner);
                break;
        }
    }
}
