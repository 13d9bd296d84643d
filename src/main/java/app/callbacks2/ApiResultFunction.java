/*
 * Adapts one of two static calls into a Kotlin Function1 over a captured p3.c ad. Kind 0 routes to
 * me_2.a and any other kind routes to q1_2$a.a.
 */
package app.callbacks2;

import p.haeg.adapter.me_2;
import p.haeg.w.q1_2$a;

import u2.p_2;

public final class ApiResultFunction implements kotlin.jvm.functions.Function1 {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final p3.c ad;

    public ApiResultFunction(p3.c ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The argument is cast to p_2, so a non-null value of another type throws
        // ClassCastException before either call runs.
        switch (this.kind) {
            case 0:
                return me_2.a(this.ad, (p_2) value);
            default:
                return q1_2$a.a(this.ad, (p_2) value);
        }
    }
}
