/*
 * A read-only list over its own ArrayList copy of the list passed in, so later changes to that
 * source list do not show through.
 */
package collections.persistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

import kh.f;

public final class ReadOnlyArrayList extends f implements RandomAccess, Serializable {
    public final ArrayList backing;

    public ReadOnlyArrayList(List list) {
        super(0);
        this.backing = new ArrayList((Collection) list);
    }

    @Override
    public final Object[] toArray() {
        // Passing a zero-length array makes the backing list allocate one of exactly its size.
        Object[] objArr = new Object[0];
        return this.backing.toArray(objArr);
    }

    @Override
    public final Object get(int i) {
        return this.backing.get(i);
    }

    @Override
    public final int getSize() {
        return this.backing.size();
    }
}
