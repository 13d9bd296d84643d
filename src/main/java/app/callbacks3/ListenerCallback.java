/*
 * Holds one vw target plus the reference, list, flags and listener its vw handlers need, and acts
 * as both a d5_2.a_2 and a y9_2 callback. a(qp) adds the runtime qp and calls vw.g for kind 1 or
 * vw.c otherwise. run_2() calls vw.q for kind 0 or vw.t otherwise.
 */
package app.callbacks3;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.qp;
import p.haeg.adnetwork.vw;
import p.haeg.adnetwork.y9_2;

public final class ListenerCallback implements d5_2.a_2, y9_2 {

    public final int kind;
    public final vw target;
    public final WeakReference reference;
    public final List list;
    public final boolean first;
    public final boolean second;
    public final d5_2 listener;

    public ListenerCallback(vw target, WeakReference reference, List list, boolean first, boolean second, d5_2 listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.reference = reference;
        this.list = list;
        this.first = first;
        this.second = second;
        this.listener = listener;
    }

    @Override
	public void a(qp arg) {
		// The two methods split on different kinds. Kind 0 reaches vw.c here but vw.q in run_2,
		// and kind 1 reaches vw.g here but vw.t in run_2.
		switch (kind) {
			case 1:
				// The static handlers take arguments in a different order from the fields. Here
				// the reference, list and listener come first, and the target follows the runtime
				// qp.
				vw.g(reference, list, listener, arg, target, first, second); return;
			default:
				vw.c(reference, list, listener, arg, target, first, second);
		}
	}

    @Override
	public void run_2() {
		switch (kind) {
			case 0:
				vw.q(target, reference, list, first, second, listener); return;
			default:
				vw.t(target, reference, list, first, second, listener);
		}
	}
}
