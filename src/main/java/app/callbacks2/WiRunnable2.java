/*
 * Defers one of six static wi_2 calls on a captured owner as a Runnable, chosen by kind.
 */
package app.callbacks2;

import p.haeg.adapter.wi_2;

public final class WiRunnable2 implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final wi_2 owner;

    public WiRunnable2(wi_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 through 4 map to wi_2.p, m, r, z and n in turn. Any other value, such as 5 or
        // -1, falls to wi_2.o.
        switch (this.kind) {
            case 0:
                wi_2.p(this.owner);
                return;
            case 1:
                wi_2.m(this.owner);
                return;
            case 2:
                wi_2.r(this.owner);
                return;
            case 3:
                wi_2.z(this.owner);
                return;
            case 4:
                wi_2.n(this.owner);
                return;
            default:
                wi_2.o(this.owner);
                return;
        }
    }
}
