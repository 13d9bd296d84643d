/*
 * Runnable that calls vi_2$a.a with the stored target and ad when kind is 0, and calls vi_2$a.c
 * for any other kind.
 */
package app.callbacks3;

import com.applovin.mediation.MaxAd;

import p.haeg.w.vi_2$a;

public final class AdStateRunnable implements Runnable {

    public final int kind;
    public final vi_2$a target;
    public final MaxAd ad;

    public AdStateRunnable(vi_2$a target, MaxAd ad, int kind) {
        this.kind = kind;
        this.target = target;
        this.ad = ad;
    }

    @Override
	public final void run() {
		switch (kind) {
			case 0:
				vi_2$a.a(target, ad); return;
			default:
				vi_2$a.c(target, ad);
		}
	}
}
