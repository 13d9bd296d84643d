package com.google.firebase.messaging;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.draw.CacheDrawScope;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class r implements Function1 {
    public final int d;
    public final IndeterminateCircularWavyProgressNode e;

    public r(IndeterminateCircularWavyProgressNode indeterminateCircularWavyProgressNode, int i) {
        this.d = i;
        this.e = indeterminateCircularWavyProgressNode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return IndeterminateCircularWavyProgressNode.a(this.e, (CacheDrawScope) obj);
            case 1:
                return IndeterminateCircularWavyProgressNode$startIndeterminateAnimations$1$1.i(this.e, (Animatable) obj);
            case 2:
                return IndeterminateCircularWavyProgressNode$startIndeterminateAnimations$1$2.i(this.e, (Animatable) obj);
            default:
                return IndeterminateCircularWavyProgressNode$startIndeterminateAnimations$1$3.i(this.e, (Animatable) obj);
        }
    }
}
