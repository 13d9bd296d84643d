package app.compose;

import java.util.List;

import zh.l;

/**
 * Single-argument callback that reads {@code items.get(index)} and
 * returns {@code null}.
 */
public final class ListItemGetter implements l {

    public final int kind;
    public final List items;

    public ListItemGetter(List items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // Every kind shares this body.
        int intValue = ((Number) obj).intValue();
        // The result is discarded, but an index outside the list still throws
        // IndexOutOfBoundsException.
        this.items.get(intValue);
        return null;
    }
}
