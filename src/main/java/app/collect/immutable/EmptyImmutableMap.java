/*
 * Empty end node of an immutable key-to-value chain: every lookup yields null, and adding a
 * non-null value starts a one-entry chain that ends here.
 */
package app.collect.immutable;

import com.google.common.util.concurrent.y_2;

import reflect.ClassKey;

public final class EmptyImmutableMap extends y_2 {
    public static final EmptyImmutableMap INSTANCE = new EmptyImmutableMap();
    public EmptyImmutableMap() {
    }
    @Override
    public final y_2 A(ClassKey key, Object value) {
        // A null value means removal, and removing from an empty map leaves it as it is.
        return value != null ? new SingleEntryMap(key, value, this) : this;
    }
    @Override
    public final Object s(ClassKey key) {
        return null;
    }
    @Override
    public final String toString() {
        return "{}";
    }
}
