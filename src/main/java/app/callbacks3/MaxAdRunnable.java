/*
 * Runnable that calls si_2$a.a with the stored target and ad when kind is 0, and si_2$a.b for any
 * other kind.
 */
package app.callbacks3;

import com.applovin.mediation.MaxAd;

import p.haeg.w.si_2$a;

public final class MaxAdRunnable implements Runnable {

    public final int kind;
    public final si_2$a target;
    public final MaxAd ad;

    public MaxAdRunnable(si_2$a target, MaxAd ad, int kind) {
        this.kind = kind;
        this.target = target;
        this.ad = ad;
    }

    @Override
	public final void run() {
		switch (kind) {
			case 0:
				si_2$a.a(target, ad); return;
			default:
				si_2$a.b(target, ad);
		}
	}
}
