/*
 * Defers one of three static pt calls that take the same four values: the pt owner and the k7_2,
 * qt and ot instances captured at construction. Kind 0 calls pt.b, kind 1 calls pt.a, and every
 * other kind calls pt.e.
 */
package app.callbacks3;

import p.haeg.adnetwork.k7_2;
import p.haeg.adnetwork.ot;
import p.haeg.adnetwork.pt;
import p.haeg.adnetwork.qt;

public final class PtRunnable implements Runnable {
    public final int kind;
    public final pt owner;
    public final k7_2 first;
    public final qt second;
    public final ot third;

    public PtRunnable(pt owner, k7_2 first, qt second, ot third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Each branch copies second and third into locals, and the arguments reach pt in
                // the order owner, first, second, third.
                qt second = this.second;
                ot third = this.third;
                pt.b(owner, first, second, third);
                break;
            case 1:
                qt second2 = this.second;
                ot third2 = this.third;
                pt.a(owner, first, second2, third2);
                break;
            default:
                qt second3 = this.second;
                ot third3 = this.third;
                pt.e(owner, first, second3, third3);
                break;
        }
    }
}
