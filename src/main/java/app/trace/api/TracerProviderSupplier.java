/*
 * Single-method source of a LayoutHelpers, implemented by ExtendedTracerProviderSource to return
 * NoopTracer.
 */
package app.trace.api;

public interface TracerProviderSupplier {
    LayoutHelpers get();
}
