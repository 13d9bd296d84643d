/*
 * Stores the full argument list of a carousel call, which is a state, a modifier, four floats, a
 * fling behavior, a flag, padding, content and two ints, so a two-argument invoke can replay it
 * with a Composer and an int. The constructor that is called fixes d: the first sets 0, which
 * routes to CarouselKt.i, and the second sets 1, which falls to the default branch and
 * CarouselKt.h.
 */
package androidx.compose.material3.carousel;

import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import zh.r;

public final class c implements zh.p_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final CarouselState e;
    public final float g;
    public final Modifier f;
    public final float h;
    public final TargetedFlingBehavior i;
    public final boolean j;
    public final float k;
    public final float l;
    public final PaddingValues m;
    public final r n;
    public final int o;
    public final int p;

    /**
     * The two constructors differ only in parameter order, since this one takes the float before
     * the modifier. Both still store the float in g and the modifier in f, so invoke can use one
     * argument order for either target.
     */
    public c(CarouselState carouselState, float firstDp, Modifier modifier, float secondDp, TargetedFlingBehavior flingBehavior, boolean enabled, float thirdDp, float fourthDp, PaddingValues paddingValues, r content, int changedFlags, int defaultFlags) {
        this.d = 0;
        this.e = carouselState;
        this.g = firstDp;
        this.f = modifier;
        this.h = secondDp;
        this.i = flingBehavior;
        this.j = enabled;
        this.k = thirdDp;
        this.l = fourthDp;
        this.m = paddingValues;
        this.n = content;
        this.o = changedFlags;
        this.p = defaultFlags;
    }

    /**
     * Apart from the parameter order, the only difference is that d becomes 1, so invoke takes the
     * default branch.
     */
    public c(CarouselState carouselState, Modifier modifier, float firstDp, float secondDp, TargetedFlingBehavior flingBehavior, boolean enabled, float thirdDp, float fourthDp, PaddingValues paddingValues, r content, int changedFlags, int defaultFlags) {
        this.d = 1;
        this.e = carouselState;
        this.f = modifier;
        this.g = firstDp;
        this.h = secondDp;
        this.i = flingBehavior;
        this.j = enabled;
        this.k = thirdDp;
        this.l = fourthDp;
        this.m = paddingValues;
        this.n = content;
        this.o = changedFlags;
        this.p = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.d;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // The arguments go out as e, g, f, h, so the float in g comes before the modifier
                // in f, matching the first constructor rather than the field declaration order.
                return CarouselKt.i(this.e, this.g, this.f, this.h, this.i, this.j, this.k, this.l, this.m, this.n, this.o, this.p, composer, intValue);
            default:
                return CarouselKt.h(this.e, this.g, this.f, this.h, this.i, this.j, this.k, this.l, this.m, this.n, this.o, this.p, composer, intValue);
        }
    }
}
