/*
 * Factory whose get builds a new two-part value from the results of two providers, calling first
 * before second. Variant 0 casts them to PrimaryInput and SecondaryInput and wraps them in a
 * CombinedInput. Any other variant casts them to Part and builds a PartPair.
 */
package app.config;

import inject.InstanceFactory;
import inject.InstanceProvider;
import parts.Part;
import parts.PartPair;
import source.InstanceSource;

public final class DualProvider implements InstanceFactory {
    public final int variant;
    public final InstanceSource first;
    public final InstanceProvider second;

    public DualProvider(InstanceProvider first, InstanceProvider second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        // The variant picks which pair of dependencies gets combined.
        switch (this.variant) {
            case 0:
                return new CombinedInput((PrimaryInput) this.first.get(), (SecondaryInput) this.second.get());
            default:
                // Every variant other than 0 lands here, such as 1 or -1. A provider result of the
                // wrong type fails its cast with ClassCastException.
                return new PartPair((Part) this.first.get(), (Part) this.second.get());
        }
    }
}
