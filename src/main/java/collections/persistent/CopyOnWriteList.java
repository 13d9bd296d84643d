/*
 * A mutable list whose contents start out as the shared a0_2.d instance and get their own
 * ArrayList only on the first write. Reads and size go straight to current, whatever it holds.
 * Each of add, removeAt and set first replaces the shared instance with a fresh ArrayList copy, so
 * writes through this list never touch the shared one.
 */
package collections.persistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

import kh.a0_2;
import kh.j;

public final class CopyOnWriteList extends j implements RandomAccess, Serializable {
    public final a0_2 empty = a0_2.d;
    /**
     * Holds either the shared empty instance or this list's private ArrayList; the writes tell the
     * two apart by identity.
     */
    public Object current = empty;

    public CopyOnWriteList() {
        super(0);
    }

    @Override
    public final int getSize() {
        return ((List) this.current).size();
    }

    @Override
    public final Object get(int i) {
        return ((List) this.current).get(i);
    }

    @Override
    public final void add(int i, Object element) {
        List arrayList;
        Object existing = this.current;
        a0_2 list = this.empty;
        // Identity check: the first write copies into a new ArrayList and keeps it in current, and
        // every later write reuses that same list.
        if (existing == list) {
            arrayList = new ArrayList(list);
            this.current = arrayList;
        } else {
            arrayList = (List) existing;
        }
        ((ArrayList) arrayList).add(i, element);
    }

    @Override
    public final Object removeAt(int i) {
        List arrayList;
        Object existing = this.current;
        a0_2 list = this.empty;
        if (existing == list) {
            arrayList = new ArrayList(list);
            this.current = arrayList;
        } else {
            arrayList = (List) existing;
        }
        return ((ArrayList) arrayList).remove(i);
    }

    @Override
    public final Object set(int i, Object element) {
        List arrayList;
        Object existing = this.current;
        a0_2 list = this.empty;
        if (existing == list) {
            arrayList = new ArrayList(list);
            this.current = arrayList;
        } else {
            arrayList = (List) existing;
        }
        return ((ArrayList) arrayList).set(i, element);
    }
}
