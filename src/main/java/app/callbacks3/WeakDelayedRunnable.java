/*
 * Runnable that passes the stored weak reference, flag and listener to dv.a. Kind 0 calls the
 * three-argument form, and any other kind calls the overload that takes the constant 300L as its
 * first argument.
 */
package app.callbacks3;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.dv;

public final class WeakDelayedRunnable implements Runnable {

    public final int kind;
    public final WeakReference reference;
    public final boolean flag;
    public final d5_2 listener;

    public WeakDelayedRunnable(WeakReference reference, boolean flag, d5_2 listener, int kind) {
        this.kind = kind;
        this.reference = reference;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
	public final void run() {
		switch (kind) {
			case 0:
				dv.a(reference, flag, listener); return;
			default:
				dv.a(300L, reference, flag, listener);
		}
	}
}
