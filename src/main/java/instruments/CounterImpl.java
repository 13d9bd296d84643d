/*
 * A p_2 subtype with no added state, built by InstrumentHolder.createInstrument for case 15.
 */
package instruments;

public final class CounterImpl extends p_2 {
    public CounterImpl(ng.b_2 descriptor, s storage) {
        super(descriptor, storage);
    }
}
