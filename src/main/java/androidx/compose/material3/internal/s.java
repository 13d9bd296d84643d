/*
 * Captures an IndeterminateLinearWavyProgressNode. It passes the node with a ContentDrawScope to
 * the node class's static a when d is 0, or with a CacheDrawScope to its static b for any other d.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import zh.l;

public final class s implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final IndeterminateLinearWavyProgressNode e;

    public s(IndeterminateLinearWavyProgressNode indeterminateLinearWavyProgressNode, int kind) {
        this.d = kind;
        this.e = indeterminateLinearWavyProgressNode;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        IndeterminateLinearWavyProgressNode indeterminateLinearWavyProgressNode = this.e;
        // Each branch casts separately because the two kinds take different scope types.
        switch (kind) {
            case 0:
                return IndeterminateLinearWavyProgressNode.a(indeterminateLinearWavyProgressNode, (ContentDrawScope) argument);
            default:
                return IndeterminateLinearWavyProgressNode.b(indeterminateLinearWavyProgressNode, (CacheDrawScope) argument);
        }
    }
}
