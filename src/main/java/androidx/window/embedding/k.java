/*
 * Holds a Set of activity filters and exposes a two-argument function. It passes the set and both
 * arguments to one of two static helpers chosen by kind.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;

import mi.p_2;

public final class k implements p_2
{
    public final int kind;
    public final Set activityFilters;
    
    public k(final int kind, final Set activityFilters) {
        this.kind = kind;
        this.activityFilters = activityFilters;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            // Every kind except 0 treats both arguments as Activity. Kind 0 treats the second
            // argument as an Intent.
            default: {
                return EmbeddingAdapter.VendorApiLevel1Impl.d(this.activityFilters, (Activity)o, (Activity)o2);
            }
            case 0: {
                return EmbeddingAdapter.VendorApiLevel1Impl.b(this.activityFilters, (Activity)o, (Intent)o2);
            }
        }
    }
}
