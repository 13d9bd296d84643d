/*
 * Runs one of eight static handlers, chosen by kind, passing the stored target and arg. Kinds 0 to
 * 6 are listed, and any other value reaches wi.A with arg cast to String.
 */
package app.callbacks3;

import com.applovin.mediation.MaxAd;

import java.util.concurrent.atomic.AtomicBoolean;

import p.haeg.adnetwork.ae;
import p.haeg.w.k1_2$a;
import p.haeg.w.l1$a;
import p.haeg.adnetwork.me_2;
import p.haeg.w.q1_2$a;
import p.haeg.w.ri_2$a;
import p.haeg.adnetwork.wi;

public final class AdRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public AdRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
	public final void run() {
		// Kinds 2 and 3 both take an e3.a_2 arg but call different handlers, and kinds 4 and 5 do
		// the same with o3.c. Only the kind tells them apart.
		switch (kind) {
			case 0:
				ri_2$a.c((ri_2$a) target, (MaxAd) arg); return;
			case 1:
				ae.g((ae) target, (u2.d_2) arg); return;
			case 2:
				k1_2$a.a((k1_2$a) target, (e3.a_2) arg); return;
			case 3:
				l1$a.a((l1$a) target, (e3.a_2) arg); return;
			case 4:
				me_2.O((me_2) target, (o3.c) arg); return;
			case 5:
				q1_2$a.b((q1_2$a) target, (o3.c) arg); return;
			case 6:
				wi.B((wi) target, (AtomicBoolean) arg); return;
			default:
				wi.A((wi) target, (String) arg);
		}
	}
}
