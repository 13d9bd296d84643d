/*
 * Adapts the qt single-argument callback onto one of twelve static handlers, picking the handler
 * by the kind fixed at construction. The target is passed first as the receiver, arg is a value
 * captured when the callback is built, and the runtime argument of a(Object) comes last. Kinds 0
 * to 2 pair a captured MaxAd with the runtime value, while kinds 4, 8, 9, 10 and the default
 * expect the runtime value to be a WebView.
 */
package app.callbacks3;

import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.applovin.mediation.MaxAd;

import p.haeg.adnetwork.ae;
import p.haeg.adnetwork.au;
import p.haeg.w.k1_2$a;
import p.haeg.adnetwork.me_2;
import p.haeg.w.q1_2$a;
import p.haeg.adnetwork.qt;
import p.haeg.w.ri_2$a;
import p.haeg.adnetwork.s6_2;
import p.haeg.w.si_2$a;
import p.haeg.adnetwork.tf_2;
import p.haeg.w.vi_2$a;
import p.haeg.adnetwork.vq;
import p.haeg.w.vq$a;
import p.haeg.adnetwork.wd_2;

public final class AdCallbackConsumer implements qt {

    /**
     * Selects the branch in a(Object). Values 0 through 10 are listed, and any other value,
     * negative included, falls to the default wd_2 handler.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public AdCallbackConsumer(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
	public final void a(Object arg) {
		// The casts are checked only when a call arrives. A target or value of the wrong type for
		// this kind throws ClassCastException at that point, not at construction.
		switch (kind) {
			case 0:
				ri_2$a.b((ri_2$a) target, (MaxAd) this.arg, arg); return;
			case 1:
				si_2$a.d((si_2$a) target, (MaxAd) this.arg, arg); return;
			case 2:
				vi_2$a.b((vi_2$a) target, (MaxAd) this.arg, arg); return;
			case 3:
				ae.L((ae) target, (u2.d_2) this.arg, arg); return;
			case 4:
				au.g((au) target, this.arg, (WebView) arg); return;
			case 5:
				k1_2$a.c((k1_2$a) target, (e3.a_2) this.arg, arg); return;
			case 6:
				me_2.L((me_2) target, (o3.c) this.arg, arg); return;
			case 7:
				q1_2$a.a((q1_2$a) target, (o3.c) this.arg, arg); return;
			case 8:
				s6_2.a((s6_2) target, this.arg, (WebView) arg); return;
			case 9:
				tf_2.g((tf_2) target, this.arg, (WebView) arg); return;
			case 10:
				vq$a.a((vq) target, (RefGenericConfigAdNetworksDetails) this.arg, (WebView) arg); return;
			default:
				wd_2.g((wd_2) target, this.arg, (WebView) arg); return;
		}
	}
}
