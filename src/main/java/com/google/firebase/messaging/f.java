/*
 * Stateless single-argument callbacks keyed only by a selector: invoke() casts its argument as the
 * chosen branch requires and returns a static helper's result. The branches cover anchored-drag
 * defaults, semantics setup, pull-to-refresh drawing, snapshot bookkeeping and annotated-string
 * mapping, and cases 12 onward call SaversKt conversion functions. Selector 29 and every unlisted
 * value reach SaversKt.T.
 */
package com.google.firebase.messaging;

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

import kotlin.jvm.functions.Function1;

// Runs the lambda body selected by d.
public final class f implements Function1 {
    /**
     * The only field, so instances with the same selector behave identically and can be shared.
     */
    public final int d;

    public f(int i) {
        this.d = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branches that cast the argument throw ClassCastException on a wrong type, while those
        // that take Object accept anything.
        switch (this.d) {
            case 0:
                return AnchoredDraggableState.b(obj);
            case 1:
                return AnchoredDraggableState.d(obj);
            case 2:
                return BasicEdgeToEdgeDialog_androidKt.c((SemanticsPropertyReceiver) obj);
            case 3:
                return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) obj);
            case 4:
                return ChildSemanticsNode.b((TraversableNode) obj);
            case 5:
                return PullToRefreshDefaults.n((ContentDrawScope) obj);
            case 6:
                return PullToRefreshStateImpl.b((Float) obj);
            case 7:
                return RetainedValuesStoreRegistry.a(obj);
            case 8:
                return GlobalSnapshot.a(obj);
            case 9:
                return SnapshotKt.a((SnapshotIdSet) obj);
            case 10:
                return AnnotatedStringKt.e((AnnotatedString.Annotation) obj);
            case 11:
                return MultiParagraphKt.a((ParagraphInfo) obj);
            // Cases 12 to 29 all pass the raw argument to SaversKt, leaving any type checks to
            // those helpers.
            case 12:
                return SaversKt.x(obj);
            case 13:
                return SaversKt.k(obj);
            case 14:
                return SaversKt.G(obj);
            case 15:
                return SaversKt.j0(obj);
            case 16:
                return SaversKt.D(obj);
            case 17:
                return SaversKt.B(obj);
            case 18:
                return SaversKt.c0(obj);
            case 19:
                return SaversKt.w(obj);
            case 20:
                return SaversKt.L(obj);
            case 21:
                return SaversKt.h(obj);
            case 22:
                return SaversKt.J(obj);
            case 23:
                return SaversKt.b0(obj);
            case 24:
                return SaversKt.I(obj);
            case 25:
                return SaversKt.f0(obj);
            case 26:
                return SaversKt.b(obj);
            case 27:
                return SaversKt.d(obj);
            case 28:
                return SaversKt.S(obj);
            default:
                return SaversKt.T(obj);
        }
    }
}
