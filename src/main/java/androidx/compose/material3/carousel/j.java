/*
 * Binds a Density, a CarouselState and three floats into a function of two boxed Floats. invoke
 * unboxes both and passes the captured values, followed by the two floats, to CarouselKt.a when d
 * is 0, or to CarouselKt.r otherwise.
 */
package androidx.compose.material3.carousel;

import androidx.compose.ui.unit.Density;

public final class j implements zh.p_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Density e;
    public final float f;
    public final CarouselState g;
    public final float h;
    public final float i;

    public j(Density density, float firstDp, CarouselState carouselState, float secondDp, float thirdDp, int kind) {
        this.d = kind;
        this.e = density;
        this.f = firstDp;
        this.g = carouselState;
        this.h = secondDp;
        this.i = thirdDp;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.d;
        // Both arguments must be non-null Floats, or unboxing fails before any branch runs.
        float floatValue = ((Float) first).floatValue();
        float floatValue2 = ((Float) second).floatValue();
        switch (kind) {
            case 0:
                return CarouselKt.a(this.e, this.f, this.g, this.h, this.i, floatValue, floatValue2);
            default:
                return CarouselKt.r(this.e, this.f, this.g, this.h, this.i, floatValue, floatValue2);
        }
    }
}
