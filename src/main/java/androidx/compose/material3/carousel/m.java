/*
 * Wraps a List in a no-argument function that returns CarouselPagerState.f(list) when d is 0 and
 * CarouselState.b(list) for any other d.
 */
package androidx.compose.material3.carousel;

import java.util.List;

public final class m implements zh.a_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final List e;

    public m(List list, int kind) {
        this.d = kind;
        this.e = list;
    }

    @Override
    public final Object invoke() {
        int kind = this.d;
        List list = this.e;
        switch (kind) {
            case 0:
                // The int result is boxed because invoke returns Object.
                return Integer.valueOf(CarouselPagerState.f(list));
            default:
                return Integer.valueOf(CarouselState.b(list));
        }
    }
}
