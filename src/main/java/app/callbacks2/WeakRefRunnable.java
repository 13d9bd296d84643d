/*
 * Defers one of four static vw calls, each taking the captured weak reference, d5_2 callback and
 * owner in that order, with the owner last. The weak reference does not keep its referent alive,
 * so the referent may already be collected by the time the task runs.
 */
package app.callbacks2;

import java.lang.ref.WeakReference;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.vw;

public final class WeakRefRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final vw owner;

    public final WeakReference reference;

    public final d5_2 callback;

    public WeakRefRunnable(vw owner, WeakReference reference, d5_2 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.reference = reference;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0, 1 and 2 map to vw.i, vw.e and vw.l. Any other value, such as 3, maps to vw.n.
        switch (this.kind) {
            case 0:
                vw.i(this.reference, this.callback, this.owner);
                return;
            case 1:
                vw.e(this.reference, this.callback, this.owner);
                return;
            case 2:
                vw.l(this.reference, this.callback, this.owner);
                return;
            default:
                vw.n(this.reference, this.callback, this.owner);
                return;
        }
    }
}
