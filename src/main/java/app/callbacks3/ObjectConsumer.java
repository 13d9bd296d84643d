/*
 * Adapts the qt single-argument callback to one of seventeen handlers chosen by kind, using the
 * stored target as receiver and the runtime value as the handler's argument. Most branches call a
 * static helper that takes the target, but kinds 1 and 8 call an instance method a on the target
 * directly. Each branch casts the runtime value to WebView, Set or
 * TextureView.SurfaceTextureListener, except kinds 2, 7 and 14, which pass it uncast.
 */
package app.callbacks3;

import android.view.TextureView;
import android.webkit.WebView;

import java.util.Set;

import p.haeg.adnetwork.au;
import p.haeg.adnetwork.e1_2;
import p.haeg.adnetwork.ep;
import p.haeg.adnetwork.gd_2;
import p.haeg.adnetwork.i1_2;
import p.haeg.adnetwork.k6_2;
import p.haeg.adnetwork.k8_2;
import p.haeg.adnetwork.kh_2;
import p.haeg.adnetwork.md_2;
import p.haeg.adnetwork.nn;
import p.haeg.adnetwork.np;
import p.haeg.adnetwork.o1_2;
import p.haeg.adnetwork.qt;
import p.haeg.adnetwork.qx;
import p.haeg.adnetwork.ud_2;
import p.haeg.w.wi$b;
import p.haeg.adnetwork.xd_2;
import p.haeg.adnetwork.yh;

import kotlin.jvm.functions.Function1;

public final class ObjectConsumer implements qt {

    public final int kind;
    public final Object target;

    public ObjectConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final void a(Object arg) {
		// Kinds 0 to 15 are listed. Any other value, negative included, falls to xd_2.g, which
		// needs a SurfaceTextureListener argument.
		switch (kind) {
			case 0:
				au.a((au) target, (Set) arg); return;
			case 1:
				((yh) target).a((WebView) arg); return;
			case 2:
				e1_2.o((e1_2) target, arg); return;
			case 3:
				ep.a((ep) target, (Set) arg); return;
			case 4:
				gd_2.g((gd_2) target, (WebView) arg); return;
			case 5:
				i1_2.g((i1_2) target, (TextureView.SurfaceTextureListener) arg); return;
			case 6:
				k6_2.a((k6_2) target, (WebView) arg); return;
			case 7:
				k8_2.a((k8_2) target, arg); return;
			case 8:
				((kh_2) target).a((WebView) arg); return;
			case 9:
				md_2.a((md_2) target, (WebView) arg); return;
			case 10:
				// Here the target is cast to the kotlin.jvm.functions.Function1 function type, not to nn.
				nn.a((Function1) target, (WebView) arg); return;
			case 11:
				np.a((np) target, (Set) arg); return;
			case 12:
				o1_2.a((o1_2) target, (WebView) arg); return;
			case 13:
				qx.a((qx) target, (WebView) arg); return;
			case 14:
				ud_2.p((ud_2) target, arg); return;
			case 15:
				wi$b.a((wi$b) target, (Set) arg); return;
			default:
				xd_2.g((xd_2) target, (TextureView.SurfaceTextureListener) arg);
		}
	}
}
