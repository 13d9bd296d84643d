/*
 * Captures two floats and an Arrangement. When it is invoked with a KeylineListScope, it passes
 * them to KeylinesKt.a when d is 0, or to KeylinesKt.b otherwise, in the order first float,
 * arrangement, second float, scope.
 */
package androidx.compose.material3.carousel;

import zh.l;

public final class p_2 implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final float e;
    public final Arrangement f;
    public final float g;

    public p_2(float firstSize, Arrangement arrangement, float secondSize, int kind) {
        this.d = kind;
        this.e = firstSize;
        this.f = arrangement;
        this.g = secondSize;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        float secondSize = this.g;
        // The argument is cast before the switch, so a value that is not a KeylineListScope fails
        // for both kinds.
        KeylineListScope keylineListScope = (KeylineListScope) argument;
        float firstSize = this.e;
        Arrangement arrangement = this.f;
        switch (kind) {
            case 0:
                return KeylinesKt.a(firstSize, arrangement, secondSize, keylineListScope);
            default:
                return KeylinesKt.b(firstSize, arrangement, secondSize, keylineListScope);
        }
    }
}
