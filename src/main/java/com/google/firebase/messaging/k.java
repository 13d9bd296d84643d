/*
 * Callbacks for a determinate circular wavy progress node. Selector 0 builds the node's cached
 * drawing from a CacheDrawScope, and any other value runs the cache-draw animation body with the
 * Animatable passed in; both branches receive the same captured node.
 */
package com.google.firebase.messaging;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.draw.CacheDrawScope;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class k implements Function1 {
    public final int d;
    public final DeterminateCircularWavyProgressNode e;

    public k(DeterminateCircularWavyProgressNode determinateCircularWavyProgressNode, int i) {
        this.d = i;
        this.e = determinateCircularWavyProgressNode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return DeterminateCircularWavyProgressNode.a(this.e, (CacheDrawScope) obj);
            default:
                return DeterminateCircularWavyProgressNode$cacheDrawNode$1$2.i(this.e, (Animatable) obj);
        }
    }
}
