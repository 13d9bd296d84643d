package app.tracing;

import kotlin.coroutines.CoroutineContext;

/**
 * Key of {@link TraceContextElement} in a coroutine context.
 */
public final class ContextKey implements CoroutineContext.Key {}
