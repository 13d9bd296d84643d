/*
 * Implements two callback interfaces over one shared set of captured values, so either entry point
 * can forward into static vw methods. Entering through a passes the received qp result along,
 * while entering through run_2 passes no result. Kind chooses between two targets in each entry
 * point, but the tested value differs: a checks for 1 and run_2 checks for 0.
 */
package app.callbacks2;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adapter.d5_2;
import p.haeg.adapter.qp;
import p.haeg.adapter.vw;
import p.haeg.adapter.y9_2;

public final class ResultCallbackTask implements d5_2.a_2, y9_2 {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final vw owner;

    public final WeakReference reference;

    public final List items;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final d5_2 callback;

    public ResultCallbackTask(vw owner, WeakReference reference, List items, boolean firstFlag, boolean secondFlag, d5_2 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.reference = reference;
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
    }

    @Override // p.haeg.w.y9_2
    public void a(qp result) {
        // Kind 1 goes to vw.g and every other kind, including 0, goes to vw.c. In these calls the
        // owner moves to fifth position, after the result.
        switch (this.kind) {
            case 1:
                vw.g(this.reference, this.items, this.callback, result, this.owner, this.firstFlag, this.secondFlag);
                return;
            default:
                vw.c(this.reference, this.items, this.callback, result, this.owner, this.firstFlag, this.secondFlag);
                return;
        }
    }

    @Override // p.haeg.w.d5_2.a_2
    public void run_2() {
        // Kind 0 goes to vw.q and every other kind goes to vw.t. Here the owner comes first,
        // unlike in a.
        switch (this.kind) {
            case 0:
                vw.q(this.owner, this.reference, this.items, this.firstFlag, this.secondFlag, this.callback);
                return;
            default:
                vw.t(this.owner, this.reference, this.items, this.firstFlag, this.secondFlag, this.callback);
                return;
        }
    }
}
