/*
 * Wraps an AnchoredDraggableState in a no-argument function that picks one of five targets by d.
 * Kinds 0 and 1 call the static d of AnchoredDraggableState$anchoredDrag$2 and of $anchoredDrag$4.
 * Kinds 2 and 3 call AnchoredDraggableState.c and e. Any other value, negative ones included,
 * calls AnchoredDraggableState.a.
 */
package androidx.compose.material3.internal;

public final class f implements zh.a_2 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final AnchoredDraggableState e;

    public f(AnchoredDraggableState anchoredDraggableState, int kind) {
        this.d = kind;
        this.e = anchoredDraggableState;
    }

    @Override
    public final Object invoke() {
        int kind = this.d;
        AnchoredDraggableState anchoredDraggableState = this.e;
        switch (kind) {
            case 0:
                return AnchoredDraggableState$anchoredDrag$2.d(anchoredDraggableState);
            case 1:
                return AnchoredDraggableState$anchoredDrag$4.d(anchoredDraggableState);
            case 2:
                return AnchoredDraggableState.c(anchoredDraggableState);
            case 3:
                return AnchoredDraggableState.e(anchoredDraggableState);
            default:
                return AnchoredDraggableState.a(anchoredDraggableState);
        }
    }
}
