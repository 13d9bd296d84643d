/*
 * Function whose behaviour is fixed at construction by kind: kind 0 passes a NativeAdSlot to e.a,
 * and any other kind passes a DynamicScheme to MaterialDynamicColors.I1.
 */
package functions;

import com.bumptech.glide.e;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import nativeads.NativeAdSlot;

public final class SwitchFunction implements Function {
    /**
     * The argument passed to apply must have the type of this kind's branch, or the cast throws
     * ClassCastException.
     */
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object arg) {
        switch (kind) {
            case 0: {
                NativeAdSlot nativeAdSlot = (NativeAdSlot) arg;
                return e.a(nativeAdSlot);
            }
            // Covers every kind other than 0, not only 1.
            default: {
                DynamicScheme dynamicScheme = (DynamicScheme) arg;
                return MaterialDynamicColors.I1(dynamicScheme);
            }
        }
    }
}
