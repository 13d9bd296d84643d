/*
 * d5_2.a_2 callback whose run_2 passes the stored vw target and weak reference to one of four
 * static vw handlers. It calls s for kind 0, v for kind 1, b for kind 2, and m for any other
 * value, negative included.
 */
package app.callbacks3;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.vw;

public final class WeakRefConsumer implements d5_2.a_2 {

    public final int kind;
    public final vw target;
    public final WeakReference reference;

    public WeakRefConsumer(vw target, WeakReference reference, int kind) {
        this.kind = kind;
        this.target = target;
        this.reference = reference;
    }

    @Override
	public final void run_2() {
		switch (kind) {
			case 0:
				vw.s(target, reference); return;
			case 1:
				vw.v(target, reference); return;
			case 2:
				vw.b(target, reference); return;
			default:
				vw.m(target, reference);
		}
	}
}
