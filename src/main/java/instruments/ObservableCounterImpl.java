/*
 * A q subtype with no added state, built by createInstrument's case 16.
 */
package instruments;

public final class ObservableCounterImpl extends q {
    public ObservableCounterImpl(ng.b_2 descriptor, s storage) {
        super(descriptor, storage);
    }
}
