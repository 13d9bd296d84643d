/*
 * Supplies the no-op tracer. defaultProvider is set once at class load from te.d.c, given a new
 * instance and an incubator class name, and cast to the supplier type.
 */
package app.trace.api;

public final class ExtendedTracerProviderSource implements TracerProviderSupplier {
    public static final TracerProviderSupplier defaultProvider =
            (TracerProviderSupplier) te.d.c(new ExtendedTracerProviderSource(),
                    "io.opentelemetry.api.incubator.trace.ExtendedDefaultTracerProvider");

    @Override
    public final LayoutHelpers get() {
        return NoopTracer.INSTANCE;
    }
}
