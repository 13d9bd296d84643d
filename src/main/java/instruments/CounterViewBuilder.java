/*
 * Builder whose e() copies the holder's view config, name, descriptor value, version and
 * aggregation config into a new ViewDescriptor.
 */
package instruments;

public final class CounterViewBuilder extends o {
    public CounterViewBuilder(t config, String name, int i) {
        super(config, name, i);
    }

    @Override
    public final ne.n e() {
        InstrumentHolder holder = this.b;
        return new ViewDescriptor((t) holder.viewConfig, holder.name, (String) holder.descriptorValue, (String) holder.version, (kj.g_2) holder.aggregationConfig);
    }
}
