/*
 * Captures a SplitRule and a Context. A WindowMetrics value passed to invoke() is handed, with
 * both, to a static EmbeddingAdapter.VendorApiLevel1Impl helper, whose result is returned.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import mi.l;

public final class j implements l
{
    public final SplitRule splitRule;
    public final Context context;
    
    public j(final Context context, final SplitRule splitRule) {
        this.splitRule = splitRule;
        this.context = context;
    }
    
    @Override
    public final Object invoke(final Object o) {
        return EmbeddingAdapter.VendorApiLevel1Impl.e(this.splitRule, this.context, (WindowMetrics)o);
    }
}
