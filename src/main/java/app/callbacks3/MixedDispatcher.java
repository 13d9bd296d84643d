/*
 * Serves two callback interfaces with one object: run_2 handles the void callbacks and run handles
 * the value-returning one. Each picks a static target by kind and casts the three stored arguments
 * to match. The caller must invoke the method that owns its kind, because the two switches cover
 * different kinds. Kind 3 has a case only in run, and kinds 0, 1, 2, 4 and 5 have cases only in
 * run_2.
 */
package app.callbacks3;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.applovin.mediation.MaxAd;

import p.haeg.adnetwork.b5_2;
import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.e1_2;
import p.haeg.adnetwork.ij_2;
import p.haeg.adnetwork.me_2;
import p.haeg.adnetwork.ns;
import p.haeg.w.q1_2$a;
import p.haeg.w.ri_2$a;
import p.haeg.adnetwork.s;
import p.haeg.adnetwork.ud_2;

public final class MixedDispatcher implements d5_2.a_2, b5_2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MixedDispatcher(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    private final void handleMaxAd() {
        ri_2$a.a((ri_2$a) first, (ij_2) second, (MaxAd) third);
    }

    @Override
    public final void run_2() {
        // Kind 3 has no case here, so it falls to ud_2.n, whose casts fail unless first is a ud_2
        // and second an ij_2.
        switch (kind) {
            case 0:
                handleMaxAd();
                break;
            case 1:
                e1_2.l((e1_2) first, (ij_2) second, (String) third);
                break;
            case 2:
                me_2.M((me_2) first, (o3.c) second, (String) third);
                break;
            case 4:
                q1_2$a.c((q1_2$a) first, (o3.c) second, (String) third);
                break;
            case 5:
                p.haeg.w.r.a((p.haeg.w.r) first, (String) second, (String) third);
                break;
            default:
                ud_2.n((ud_2) first, (ij_2) second, (String) third);
                break;
        }
    }

    @Override
    public final Object run() {
        // Only kind 3 is named. Every other kind, including those handled in run_2, reaches s.a
        // and needs an s, a WebView and a RenderProcessGoneDetail.
        switch (kind) {
            case 3:
                return ns.b((Class) first, second, (Integer) third);
            default:
                return s.a((s) first, (WebView) second, (RenderProcessGoneDetail) third);
        }
    }
}
