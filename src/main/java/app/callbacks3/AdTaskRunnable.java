/*
 * Runnable that calls ud_2$a.b on the target when kind is 0, and ud_2$a.a for any other kind.
 * Nothing besides the target is stored.
 */
package app.callbacks3;

import p.haeg.w.ud_2$a;

public final class AdTaskRunnable implements Runnable {

    public final int kind;
    public final ud_2$a target;

    public AdTaskRunnable(ud_2$a target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final void run() {
		switch (kind) {
			case 0:
				ud_2$a.b(target); return;
			default:
				ud_2$a.a(target);
		}
	}
}
