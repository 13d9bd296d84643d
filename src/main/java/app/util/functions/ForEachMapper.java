/*
 * Single-argument mapper that forwards each value to a static mapping method on the object it
 * wraps, chosen by kind.
 */
package app.util.functions;

import java.util.Map;

import mi.l;
import ni.a_2;

public final class ForEachMapper implements l {
    public final int kind;
    public final a_2 delegate;

    public ForEachMapper(a_2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object value) {
        // The delegate is cast per kind, to AppIdentifier for 0 and to ContentHelpers otherwise,
        // so a mismatched delegate fails only when invoked.
        switch (kind) {
            case 0:
                return AppIdentifier.mapElement((AppIdentifier) delegate, value);
            default:
                return ContentHelpers.mapEntry((ContentHelpers) delegate, (Map.Entry) value);
        }
    }
}
