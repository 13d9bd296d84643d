/*
 * Runnable with four branches selected by kind. Kind 3 is set by the second constructor, which
 * keeps only its target and stores neither the string nor the provider.
 */
package app.callbacks3;

import p.haeg.adnetwork.ud_2;
import p.haeg.adnetwork.v_2;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    @Override
	public final void run() {
		switch (kind) {
			case 0:
				ud_2.l((ud_2) target); return;
			case 1:
				v_2.a((v_2) target); return;
			case 2:
				((SwitchSupplier) target).invoke(); return;
			default:
				// Reached by kind 3 and any unlisted value. It reads through the target's nested
				// fields and calls qm.m0_2.r() only when get() returns a non-null value.
				if (((c6.c) ((x6.d_2) target).a.e_3).get() != null) {
					qm.m0_2.r();
				}
		}
	}

	public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

	public TaskRunnable(x6.d_2 target, String s, y6.c adProvider) {
		this(target, 3);
	}
}
