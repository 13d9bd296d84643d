/*
 * Both h_3 and build_2 request case 15 from the holder in b and cast to CounterImpl, so each call
 * yields a new CounterImpl.
 */
package instruments;

import i1.w;

public final class HistogramViewBuilder extends o {
    public HistogramViewBuilder(t config, String name, int i) {
        super(config, name, i);
    }

    @Override
    public final p_2 h_3() {
        int i = 15;
        return (CounterImpl) b.createInstrument(new w(i));
    }

    @Override
    public final ne.j build_2() {
        int i = 15;
        return (CounterImpl) b.createInstrument(new w(i));
    }
}
