/*
 * Implements d5_2.a_2 so that run_2 triggers one of three actions on a captured wi_2 owner.
 */
package app.callbacks2;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.wi_2;

public final class WiRunnable implements d5_2.a_2 {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final wi_2 owner;

    public WiRunnable(wi_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // p.haeg.w.d5_2.a_2
    public final void run_2() {
        // Kinds 0 and 1 call the static wi_2.s and wi_2.C. Any other kind calls the owner's own g
        // method directly.
        switch (this.kind) {
            case 0:
                wi_2.s(this.owner);
                return;
            case 1:
                wi_2.C(this.owner);
                return;
            default:
                this.owner.g();
                return;
        }
    }
}
