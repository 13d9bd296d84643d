/*
 * Defers one of two static vw calls on a captured owner: kind 0 runs vw.o, and any other kind runs
 * vw.r.
 */
package app.callbacks3;

import p.haeg.adnetwork.vw;

public final class VwRunnable implements Runnable {
    public final int kind;
    public final vw owner;

    public VwRunnable(vw owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        vw owner = this.owner;
        switch (kind) {
            case 0:
                vw.o(owner);
                break;
            default:
                vw.r(owner);
                break;
        }
    }
}
