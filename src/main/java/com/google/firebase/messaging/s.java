/*
 * Callbacks for an indeterminate linear wavy progress node: selector 0 draws content from a
 * ContentDrawScope and any other value builds the cached drawing from a CacheDrawScope, both using
 * the captured node.
 */
package com.google.firebase.messaging;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class s implements Function1 {
    public final int d;
    public final IndeterminateLinearWavyProgressNode e;

    public s(IndeterminateLinearWavyProgressNode indeterminateLinearWavyProgressNode, int i) {
        this.d = i;
        this.e = indeterminateLinearWavyProgressNode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return IndeterminateLinearWavyProgressNode.a(this.e, (ContentDrawScope) obj);
            default:
                return IndeterminateLinearWavyProgressNode.b(this.e, (CacheDrawScope) obj);
        }
    }
}
