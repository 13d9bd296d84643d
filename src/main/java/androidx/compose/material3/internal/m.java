/*
 * Captures a DeterminateLinearWavyProgressNode. It passes the node with a ContentDrawScope to the
 * node class's static b when d is 0, or with a CacheDrawScope to its static a for any other d.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import zh.l;

public final class m implements l {
    // Selects which lambda body invoke runs.
    public final int d;
    public final DeterminateLinearWavyProgressNode e;

    public m(DeterminateLinearWavyProgressNode determinateLinearWavyProgressNode, int kind) {
        this.d = kind;
        this.e = determinateLinearWavyProgressNode;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        DeterminateLinearWavyProgressNode determinateLinearWavyProgressNode = this.e;
        // Each branch casts the argument itself, since the expected scope type differs by kind.
        switch (kind) {
            case 0:
                return DeterminateLinearWavyProgressNode.b(determinateLinearWavyProgressNode, (ContentDrawScope) argument);
            default:
                return DeterminateLinearWavyProgressNode.a(determinateLinearWavyProgressNode, (CacheDrawScope) argument);
        }
    }
}
