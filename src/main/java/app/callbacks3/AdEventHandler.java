/*
 * Implements five callback interfaces in one object, and each method forwards its call to a static
 * handler along with the target and arg stored at construction. The kind picks the branch only in
 * a(va_2, ...) and run_2(). The other three methods ignore it and use fixed cast types, so whether
 * they work for an instance depends only on what target and arg hold. run() casts arg to Integer
 * and returns whatever ts.b produces for the target and that value.
 */
package app.callbacks3;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;
import com.applovin.mediation.MaxAd;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

import p.haeg.adnetwork.ae;
import p.haeg.adnetwork.aw;
import p.haeg.w.b0_2$b;
import p.haeg.adnetwork.b5_2;
import p.haeg.adnetwork.d5_2;
import p.haeg.w.k1_2$a;
import p.haeg.adnetwork.oa_2;
import p.haeg.adnetwork.qp;
import p.haeg.w.si_2$a;
import p.haeg.adnetwork.ts;
import p.haeg.adnetwork.ua_2;
import p.haeg.adnetwork.uj_2;
import p.haeg.w.uj_2$b;
import p.haeg.adnetwork.va_2;
import p.haeg.w.vi_2$a;
import p.haeg.w.vt$b;
import p.haeg.adnetwork.vw;
import p.haeg.adnetwork.wi;
import p.haeg.w.wi$a;
import p.haeg.w.wi$b;
import p.haeg.adnetwork.y9_2;

public final class AdEventHandler implements d5_2.a_2, aw.a_2, ua_2, b5_2.a_2, y9_2 {

    /**
     * Read only by a(va_2, ...) and run_2(). The methods a(qp), a(WebView) and run() do not
     * consult it.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public AdEventHandler(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
	public void a(va_2 status, String s, Object arg) {
		// Only kind 4 takes the Pair branch. Any other kind, including those meant for run_2, goes
		// to vt$b with target cast to rk.b0_2 and arg cast to List.
		switch (kind) {
			case 4:
				b0_2$b.a((Pair) target, (rk.b0_2) this.arg, status, s, arg); return;
			default:
				vt$b.a((rk.b0_2) target, (List) this.arg, status, s, arg);
		}
	}

    @Override
	public void run_2() {
		// Kinds 3, 4, 7, 9 and 10, and any value outside 0 to 14, have no case here. They reach
		// the default, which casts target to wi$b and arg to View.
		switch (kind) {
			case 0:
				si_2$a.e((si_2$a) target, (MaxAd) this.arg); return;
			case 1:
				vi_2$a.d((vi_2$a) target, (MaxAd) this.arg); return;
			case 2:
				ae.d((ae) target, (u2.d_2) this.arg); return;
			case 5:
				k1_2$a.b((k1_2$a) target, (e3.a_2) this.arg); return;
			case 6:
				oa_2.b((oa_2) target, (WeakReference) this.arg); return;
			case 8:
				uj_2$b.a((Activity) target, (uj_2) this.arg); return;
			case 11:
				wi.t((wi) target, (String) this.arg); return;
			case 12:
				wi.y((wi) target, (HashSet) this.arg); return;
			case 13:
				wi.v((wi) target, (JSONArray) this.arg); return;
			case 14:
				wi$a.a((wi$a) target, (String) this.arg); return;
			default:
				wi$b.b((wi$b) target, (View) this.arg);
		}
	}

    @Override
	public void a(qp arg) {
		// Fixed target and arg types are used here, and kind is not checked.
		vw.a((vw) target, (ClickThresholdData.ClickThresholdItem) this.arg, arg);
	}

    @Override
	public kotlin.Unit a(WebView webView) {
		// Returns aw.g's kotlin.Unit result unchanged.
		return aw.g((aw) target, arg, webView);
	}

    @Override
	public Object run() {
		// A null arg passes this cast and reaches ts.b as null, while a non-Integer arg throws
		// ClassCastException here.
		Integer integer = (Integer) arg;
		return ts.b(target, integer);
	}
}
