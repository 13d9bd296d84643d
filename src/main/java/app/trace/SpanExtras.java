/*
 * Chain of key/value maps in which every parent must already be frozen; the marker lookup and
 * toString both walk from a node up through its parents.
 */
package app.trace;

import androidx.collection.SimpleArrayMap;

import app.adapters.ErrorReporter;

public abstract class SpanExtras {
    public static final EmptyMarker rootKey = new EmptyMarker();
    public boolean frozen = false;
    public final SpanExtras parent;
    public final SimpleArrayMap entries;

    public SpanExtras(SpanExtras parent, SimpleArrayMap entries) {
        if (parent != null && !parent.frozen) {
            ErrorReporter.fail();
            throw null;
        }
        this.parent = parent;
        this.entries = entries;
    }

    /**
     * True if this node or any ancestor maps rootKey; the recursion ends at a node whose parent is
     * null.
     */
    public final boolean hasKey() {
        if (this.entries.containsKey(rootKey)) {
            return true;
        }
        SpanExtras spanExtras = this.parent;
        return spanExtras != null && spanExtras.hasKey();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SpanExtras<");
        // A child holding TRUE under an empty root prints "SpanExtras<[true], >", because each
        // value keeps a trailing comma and space.
        for (SpanExtras spanExtras = this; spanExtras != null; spanExtras = spanExtras.parent) {
            for (int i = 0; i < spanExtras.entries.size(); i++) {
                sb.append("[").append(spanExtras.entries.valueAt(i)).append("], ");
            }
        }
        sb.append(">");
        return sb.toString();
    }
}
