/*
 * Defers building a value from an array or an iterable until invoke is called.
 */
package app.util.functions;

import mi.a_2;

public final class LazyValueSupplier implements a_2 {
    public final int kind;
    public final Object source;

    public LazyValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Kind 0 casts source to Object[] and any other kind casts it to Iterable, so a wrong
        // source fails at invoke time, not at construction.
        switch (kind) {
            case 0:
                return SpacerComposables.fromArray((Object[]) source);
            default:
                return SnackbarContainerKt.fromIterable((Iterable) source);
        }
    }
}
