/*
 * Wraps a w1_2 owner as a Kotlin Function1 that hands its argument to one of two overloads of the
 * owner's a method, chosen by kind.
 */
package app.callbacks2;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import p.haeg.adapter.w1_2;

public final class ClickThresholdMapper implements kotlin.jvm.functions.Function1 {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final w1_2 owner;

    public ClickThresholdMapper(w1_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Kind 0 casts the argument to Long and any other kind casts it to ClickThresholdItem. The
        // cast selects the overload, so passing a non-null value of the wrong type for the kind
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return this.owner.a((Long) value);
            default:
                return this.owner.a((ClickThresholdData.ClickThresholdItem) value);
        }
    }
}
