package functions;

import kotlin.jvm.functions.Function0;

/**
 * The no-argument function type under the name the program's Java files use; Kotlin sees it as () -> Any?.
 */
public interface VoidAction extends Function0<Object> {
}
