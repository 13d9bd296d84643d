/*
 * Stateless tracer with one shared instance, which ExtendedTracerProviderSource.get returns.
 */
package app.trace.api;

public final class NoopTracer implements LayoutHelpers {
    public static final NoopTracer INSTANCE = new NoopTracer();
}
