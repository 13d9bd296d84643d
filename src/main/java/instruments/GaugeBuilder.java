/*
 * build asks the holder in b for an instrument with w(17) and casts the result to GaugeImpl, which
 * is createInstrument's case 17.
 */
package instruments;

import i1.w;

public final class GaugeBuilder extends o {
    public GaugeBuilder(t config, String name, int i) {
        super(config, name, i);
    }

    @Override
    public final ne.o build() {
        int i = 17;
        return (GaugeImpl) b.createInstrument(new w(i));
    }
}
