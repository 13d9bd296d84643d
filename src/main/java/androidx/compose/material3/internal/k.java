/*
 * Captures a DeterminateCircularWavyProgressNode and takes one argument whose type depends on d.
 * When d is 0 the argument is a CacheDrawScope for the node class's static a. For any other d it
 * is an Animatable for DeterminateCircularWavyProgressNode$cacheDrawNode$1$2.d.
 */
package androidx.compose.material3.internal;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.draw.CacheDrawScope;

import zh.l;

public final class k implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final DeterminateCircularWavyProgressNode e;

    public k(DeterminateCircularWavyProgressNode determinateCircularWavyProgressNode, int kind) {
        this.d = kind;
        this.e = determinateCircularWavyProgressNode;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        DeterminateCircularWavyProgressNode determinateCircularWavyProgressNode = this.e;
        // The argument is cast inside each branch, not before the switch, because the two kinds
        // expect different types.
        switch (kind) {
            case 0:
                return DeterminateCircularWavyProgressNode.a(determinateCircularWavyProgressNode, (CacheDrawScope) argument);
            default:
                return DeterminateCircularWavyProgressNode$cacheDrawNode$1$2.d(determinateCircularWavyProgressNode, (Animatable) argument);
        }
    }
}
