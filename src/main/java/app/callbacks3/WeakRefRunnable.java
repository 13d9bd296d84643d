/*
 * Runnable that passes the stored gn_2 target and weak reference to gn_2.y when kind is 0, and to
 * gn_2.w for any other kind.
 */
package app.callbacks3;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.gn_2;

public final class WeakRefRunnable implements Runnable {

    public final int kind;
    public final gn_2 target;
    public final WeakReference reference;

    public WeakRefRunnable(gn_2 target, WeakReference reference, int kind) {
        this.kind = kind;
        this.target = target;
        this.reference = reference;
    }

    @Override
	public final void run() {
		switch (kind) {
			case 0:
				gn_2.y(target, reference); return;
			default:
				gn_2.w(target, reference);
		}
	}
}
