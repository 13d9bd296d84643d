package androidx.compose.material3.internal;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.draw.CacheDrawScope;

import zh.l;

public final class r implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final IndeterminateCircularWavyProgressNode e;

    public r(IndeterminateCircularWavyProgressNode indeterminateCircularWavyProgressNode, int kind) {
        this.d = kind;
        this.e = indeterminateCircularWavyProgressNode;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        IndeterminateCircularWavyProgressNode indeterminateCircularWavyProgressNode = this.e;
        switch (kind) {
            case 0:
                return IndeterminateCircularWavyProgressNode.a(indeterminateCircularWavyProgressNode, (CacheDrawScope) argument);
            case 1:
                return IndeterminateCircularWavyProgressNode$startIndeterminateAnimations$1$1.d(indeterminateCircularWavyProgressNode, (Animatable) argument);
            case 2:
                return IndeterminateCircularWavyProgressNode$startIndeterminateAnimations$1$2.d(indeterminateCircularWavyProgressNode, (Animatable) argument);
            default:
                return IndeterminateCircularWavyProgressNode$startIndeterminateAnimations$1$3.d(indeterminateCircularWavyProgressNode, (Animatable) argument);
        }
    }
}
