/*
 * A one-argument function that captures nothing but d and sends its argument to one of thirty
 * static targets chosen by d. Kinds 0 to 4 and 7 to 9 cast the argument to the type their target
 * takes: a semantics receiver, a traversable node, a content draw scope, a Float, a SnapshotIdSet,
 * an annotation or paragraph info. Kinds 5, 6 and 10 to 28, and the default, pass it as a plain
 * Object. Kind 10 and every kind above it reach SaversKt methods.
 */
package androidx.compose.material3.internal;

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.compose.ui.text.SaversKt;

import zh.l;

public final class i implements l {
    // Selects which lambda body invoke runs.
    public final int d;

    /**
     * Only the kind is stored and invoke reads no other state, so instances with equal kinds
     * behave the same.
     */
    public i(int kind) {
        this.d = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.d;
        switch (kind) {
            // In these branches a cast throws ClassCastException when the argument does not match
            // the kind, while null passes any cast.
            case 0:
                return BasicEdgeToEdgeDialog_androidKt.c((SemanticsPropertyReceiver) argument);
            case 1:
                return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) argument);
            case 2:
                return ChildSemanticsNode.b((TraversableNode) argument);
            case 3:
                return PullToRefreshDefaults.n((ContentDrawScope) argument);
            case 4:
                return PullToRefreshStateImpl.b((Float) argument);
            case 5:
                return RetainedValuesStoreRegistry.a(argument);
            case 6:
                return GlobalSnapshot.a(argument);
            case 7:
                return SnapshotKt.a((SnapshotIdSet) argument);
            case 8:
                return AnnotatedStringKt.e((AnnotatedString.Annotation) argument);
            case 9:
                return MultiParagraphKt.a((ParagraphInfo) argument);
            // From here on the argument is passed without a cast, so no cast in this class can
            // fail for these kinds.
            case 10:
                return SaversKt.x(argument);
            case 11:
                return SaversKt.k(argument);
            case 12:
                return SaversKt.G(argument);
            case 13:
                return SaversKt.j0(argument);
            case 14:
                return SaversKt.D(argument);
            case 15:
                return SaversKt.B(argument);
            case 16:
                return SaversKt.c0(argument);
            case 17:
                return SaversKt.w(argument);
            case 18:
                return SaversKt.L(argument);
            case 19:
                return SaversKt.h(argument);
            case 20:
                return SaversKt.J(argument);
            case 21:
                return SaversKt.b0(argument);
            case 22:
                return SaversKt.I(argument);
            case 23:
                return SaversKt.f0(argument);
            case 24:
                return SaversKt.b(argument);
            case 25:
                return SaversKt.d(argument);
            case 26:
                return SaversKt.S(argument);
            case 27:
                return SaversKt.T(argument);
            case 28:
                return SaversKt.q(argument);
            // Any kind above 28, and any negative kind, reaches SaversKt.o here.
            default:
                return SaversKt.o(argument);
        }
    }
}
