/*
 * i_3 and build_3 both ask the holder in b for case 16 and cast the result to
 * ObservableCounterImpl, making a new instance on each call.
 */
package instruments;

import i1.w;

public final class ObservableCounterBuilder extends o {
    public ObservableCounterBuilder(t config, String name, int i) {
        super(config, name, i);
    }

    @Override
    public final q i_3() {
        int i = 16;
        return (ObservableCounterImpl) b.createInstrument(new w(i));
    }

    @Override
    public final ne.l build_3() {
        int i = 16;
        return (ObservableCounterImpl) b.createInstrument(new w(i));
    }
}
