/*
 * An r subtype implementing ne.o, created by createInstrument's case 17.
 */
package instruments;

public final class GaugeImpl extends r implements ne.o {
    public GaugeImpl(ng.b_2 descriptor, s storage) {
        super(descriptor, storage);
    }
}
