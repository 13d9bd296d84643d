package com.google.firebase.messaging;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import mi.Function1;

// Runs the lambda body selected by d.
public final class m implements Function1 {
    public final int d;
    public final DeterminateLinearWavyProgressNode e;

    /**
     * 0 expects a ContentDrawScope and any other index a CacheDrawScope. An argument of the wrong
     * type throws ClassCastException.
     */
    public m(DeterminateLinearWavyProgressNode determinateLinearWavyProgressNode, int i) {
        this.d = i;
        this.e = determinateLinearWavyProgressNode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return DeterminateLinearWavyProgressNode.b(this.e, (ContentDrawScope) obj);
            default:
                return DeterminateLinearWavyProgressNode.a(this.e, (CacheDrawScope) obj);
        }
    }
}
