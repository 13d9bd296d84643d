package functions;

import kotlin.jvm.functions.Function2;

/**
 * The two-argument function type under the name the program's Java files use.
 */
public interface BinaryCallback extends Function2<Object, Object, Object> {
}
