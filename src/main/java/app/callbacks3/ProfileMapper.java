/*
 * Kotlin Function1 that passes its stored o3.c source and the argument, cast to t2.p_2, to me_2.a
 * for kind 0 or to q1_2$a.a for any other kind, and returns the result.
 */
package app.callbacks3;

import p.haeg.adnetwork.me_2;
import p.haeg.w.q1_2$a;

import kotlin.jvm.functions.Function1;

public final class ProfileMapper implements Function1 {

    public final int kind;
    public final o3.c source;

    public ProfileMapper(o3.c source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
	public final Object invoke(Object arg) {
		switch (kind) {
			case 0:
				return me_2.a(source, (t2.p_2) arg);
			default:
				return q1_2$a.a(source, (t2.p_2) arg);
		}
	}
}
