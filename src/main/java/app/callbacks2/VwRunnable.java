/*
 * Defers one of two static vw calls on a captured owner as a Runnable: kind 0 runs vw.o and any
 * other kind runs vw.r.
 */
package app.callbacks2;

import p.haeg.adapter.vw;

public final class VwRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final vw owner;

    public VwRunnable(vw owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                vw.o(this.owner);
                return;
            default:
                vw.r(this.owner);
                return;
        }
    }
}
