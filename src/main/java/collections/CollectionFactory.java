package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Kotlin's setOf(element) under the name the program's files call.
 */
public final class CollectionFactory {
    private CollectionFactory() {
    }

    public static Set singletonOf(Object element) {
        return SetsKt.setOf(element);
    }
}
