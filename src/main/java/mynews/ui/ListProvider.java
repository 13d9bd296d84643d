/*
 * Zero-argument function whose result depends on kind. 0 gives the list size, 1 and 2 return the
 * first element's c result, and any other kind returns the list itself. Kinds 1 and 2 need a
 * non-empty list.
 */
package mynews.ui;

import java.util.List;

import gi.w;

import kotlin.jvm.functions.Function0;

public final class ListProvider implements Function0 {
    public final int kind;
    public final List list;

    public ListProvider(List list, int i) {
        this.kind = i;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.list.size());
            case 1:
                return ((w) this.list.get(0)).c();
            case 2:
                return ((w) this.list.get(0)).c();
            default:
                return this.list;
        }
    }
}
