/*
 * Captures a vi_2$a listener and a MaxAd so that one of two static vi_2$a methods can run later as
 * a Runnable.
 */
package app.callbacks2;

import com.applovin.mediation.MaxAd;

import p.haeg.w.vi_2$a;

public final class MaxAdRunnable implements Runnable {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final vi_2$a listener;

    public final MaxAd maxAd;

    public MaxAdRunnable(vi_2$a listener, MaxAd maxAd, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.maxAd = maxAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls vi_2$a.a and any other value calls vi_2$a.c. Both calls take the listener
        // first and the ad second.
        switch (this.kind) {
            case 0:
                vi_2$a.a(this.listener, this.maxAd);
                return;
            default:
                vi_2$a.c(this.listener, this.maxAd);
                return;
        }
    }
}
