/*
 * Exposes the two single-argument overloads of w1_2.a as one Function1, choosing the overload by
 * kind on every invoke call.
 */
package app.callbacks3;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import p.haeg.adnetwork.w1_2;

import kotlin.jvm.functions.Function1;

public final class ClickThresholdFunction2 implements Function1 {
    public final int kind;
    public final w1_2 owner;

    public ClickThresholdFunction2(w1_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        w1_2 owner = this.owner;
        // Kind 0 expects a Long, and any other kind expects a ClickThresholdItem. An argument of
        // the other type throws ClassCastException.
        switch (kind) {
            case 0:
                Long value = (Long) object;
                return owner.a(value);
            default:
                ClickThresholdData.ClickThresholdItem clickThresholdItem = (ClickThresholdData.ClickThresholdItem) object;
                return owner.a(clickThresholdItem);
        }
    }

}
