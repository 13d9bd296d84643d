/*
 * An integer range from start to end with an empty attribute map and an unset next link; the
 * constructor throws when start exceeds end.
 */
package app.trace;

import java.util.HashMap;

public final class Node {
    public final HashMap attributes;
    public int start;
    public final int end;
    public Node next;

    public Node(int start, int end) {
        this.attributes = new HashMap(0);
        if (start > end) {
            lc.j.o();
            throw null;
        } else {
            this.start = start;
            this.end = end;
            this.next = null;
        }
    }

    @Override
    public final String toString() {
        // The text is built from the identity hash, so nodes with equal fields still print
        // differently.
        int identityHashCode = System.identityHashCode(this);
        return androidx.datastore.preferences.protobuf.a_2.g("Node", identityHashCode, (new StringBuilder(String.valueOf(identityHashCode).length() + 4)));
    }
}
