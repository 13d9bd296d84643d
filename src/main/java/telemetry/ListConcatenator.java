/*
 * Merge function that combines two lists into one new list.
 */
package telemetry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public final class ListConcatenator implements BiFunction {

    @Override
    public final Object apply(Object existing, Object incoming) {
        @SuppressWarnings("unchecked")
        List existingList = (List) existing;
        @SuppressWarnings("unchecked")
        List incomingList = (List) incoming;
        // A fresh ArrayList is used, so neither input is modified. This matters because callers
        // may pass immutable lists. For example, [a] and [b, c] give [a, b, c]. A null argument
        // throws NullPointerException.
        ArrayList combined = new ArrayList(existingList);
        combined.addAll(incomingList);
        return combined;
    }
}
