/*
 * Immutable trace-state value whose entry list is always the shared empty list. Equality and
 * hashing both go through that list, so any two instances compare equal.
 */
package app.trace.api;

import java.util.Collections;
import java.util.List;

public final class ArrayBasedTraceState {
    public final List entries;

    public ArrayBasedTraceState() {
        List list = Collections.EMPTY_LIST;
        if (list == null) {
            s5.c.j("Null entries");
            throw null;
        }
        this.entries = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ArrayBasedTraceState) {
            return this.entries.equals(((ArrayBasedTraceState) obj).entries);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps the hash the same for every instance, because entries is
        // always the empty list.
        return this.entries.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        StringBuilder o = new StringBuilder("ArrayBasedTraceState{entries=");
        return androidx.core.provider.b_2.l("}", Collections.EMPTY_LIST, o);
    }
}
