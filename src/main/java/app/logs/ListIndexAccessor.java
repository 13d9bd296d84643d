/*
 * Function taking a list index; both id branches behave the same way. Each reads the element at
 * that index and discards it, and invoke always returns null.
 */
package app.logs;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

// Log listesinden verilen indeksteki öğeyi okur ve null döner.
public final class ListIndexAccessor implements Function1 {
    public final int id;
    public final ArrayList list;

    public ListIndexAccessor(ArrayList list, int id) {
        this.id = id;
        this.list = list;
    }

    @Override
    public final Object invoke(Object object) {
        switch (id) {
            case 0:
                {
                    int index = ((Number) object).intValue();
                    // The result is dropped, so a call has an effect only when the index is
                    // outside 0 to size-1 and get throws.
                    list.get(index);
                    break;
                }
            default:
                {
                    int index = ((Number) object).intValue();
                    list.get(index);
                    break;
                }
        }
        return null;
    }
}
