/*
 * Implements the d5_2.a_2 callback for a wi owner: kind 0 calls wi.s, kind 1 calls wi.C, and any
 * other kind calls the instance method g on the owner.
 */
package app.callbacks3;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.wi;

public final class WiCallback implements d5_2.a_2 {
    public final int kind;
    public final wi owner;

    public WiCallback(wi owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run_2() {
        switch (kind) {
            case 0:
                wi.s(owner);
                break;
            case 1:
                wi.C(owner);
                break;
            default:
                owner.g();
                break;
        }
    }
}
