/*
 * Passes five view values to o unchanged; CounterViewBuilder.e fills them from its holder.
 */
package instruments;

public final class ViewDescriptor extends o {
    public ViewDescriptor(t config, String name, String description, String version, kj.g_2 advice) {
        super(config, name, description, version, advice);
    }
}
