/*
 * Concrete SpanExtras whose static initializer creates the shared empty, frozen root EMPTY and
 * then builds a child under it that maps the root marker to TRUE.
 */
package app.trace;

import androidx.collection.SimpleArrayMap;

import app.adapters.ErrorReporter;

public final class FrozenSpanExtras extends SpanExtras {
    public static final SpanExtras EMPTY;

    static {
        SpanExtras root = new FrozenSpanExtras(null, new SimpleArrayMap<>(0));
        if (!root.frozen) {
            // The root is frozen before the child is built, because the SpanExtras constructor
            // rejects a parent that is not yet frozen.
            root.frozen = true;
            EMPTY = root;
            // Builds a frozen child that carries the root marker; the result is not kept.
            SimpleArrayMap map = new SimpleArrayMap<>();
            SpanExtras child = new FrozenSpanExtras(FrozenSpanExtras.EMPTY, map);
            boolean frozen = child.frozen;
            Boolean value = Boolean.TRUE;
            if (!frozen) {
                // hasKey searches the child and its parents, so the marker is added only when no
                // ancestor already carries it; the empty root never does.
                if (!child.hasKey()) {
                    map.put(SpanExtras.rootKey, value);
                    if (!child.frozen) {
                        child.frozen = true;
                        map.isEmpty();
                    } else {
                        ErrorReporter.illegalState("Already frozen");
                    }
                } else {
                    ErrorReporter.illegalState("Key already present");
                }
            } else {
                ErrorReporter.illegalState("Can't mutate after handing to trace");
            }
        } else {
            ErrorReporter.illegalState("Already frozen");
            throw null;
        }
    }

    public FrozenSpanExtras(SpanExtras spanExtras, SimpleArrayMap simpleArrayMap) {
        super(spanExtras, simpleArrayMap);
    }
}
