/*
 * Defers one of six static wi calls on a captured owner, chosen by kind: 0 calls p, 1 m, 2 r, 3 z,
 * 4 n, and every other value o.
 */
package app.callbacks3;

import p.haeg.adnetwork.wi;

public final class WiRunnable implements Runnable {
    public final int kind;
    public final wi owner;

    public WiRunnable(wi owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each case returns at once, so exactly one call runs per invocation.
        switch (kind) {
            case 0:
                wi.p(owner);
                return;
            case 1:
                wi.m(owner);
                return;
            case 2:
                wi.r(owner);
                return;
            case 3:
                wi.z(owner);
                return;
            case 4:
                wi.n(owner);
                return;
            default:
                wi.o(owner);
                return;
        }
    }
}
