/*
 * Kotlin Function0 whose invoke returns the result of one of three static calls picked by kind.
 * Kind 0 uses si_2$a.c, kind 1 uses vi_2$a.e, and any other value uses o0_2.w, which receives arg
 * without a cast.
 */
package app.callbacks3;

import com.applovin.mediation.MaxAd;

import p.haeg.w.si_2$a;
import p.haeg.w.vi_2$a;

public final class AdSupplier implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final Object target;
    public final Object arg;

    public AdSupplier(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				return si_2$a.c((si_2$a) target, (MaxAd) arg);
			case 1:
				return vi_2$a.e((vi_2$a) target, (MaxAd) arg);
			default:
				return p.haeg.w.o0_2.w((p.haeg.w.o0_2) target, arg);
		}
	}
}
