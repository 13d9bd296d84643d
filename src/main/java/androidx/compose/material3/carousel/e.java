/*
 * Wraps a CarouselPageSize in a no-argument function that returns CarouselKt.n of it when d is 0
 * and CarouselKt.p of it for any other d.
 */
package androidx.compose.material3.carousel;

public final class e implements zh.a_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final CarouselPageSize e;

    public e(CarouselPageSize carouselPageSize, int kind) {
        this.d = kind;
        this.e = carouselPageSize;
    }

    @Override
    public final Object invoke() {
        int kind = this.d;
        CarouselPageSize carouselPageSize = this.e;
        switch (kind) {
            case 0:
                return CarouselKt.n(carouselPageSize);
            default:
                return CarouselKt.p(carouselPageSize);
        }
    }
}
