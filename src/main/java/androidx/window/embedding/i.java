/*
 * Binds one target object to a single-argument function. Its invoke() casts the argument according
 * to kind and routes it, together with the target, to a static helper.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

import mi.l;

public final class i implements l
{
    public final int kind;
    public final Object target;
    
    public i(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            // Any kind besides 0 and 1 expects an OverlayControllerImpl target and a List
            // argument. Kinds 0 and 1 expect a Set target instead.
            default: {
                return OverlayControllerImpl.b((OverlayControllerImpl)this.target, (List)o);
            }
            case 1: {
                return EmbeddingAdapter.VendorApiLevel1Impl.c((Set)this.target, (Activity)o);
            }
            case 0: {
                return EmbeddingAdapter.VendorApiLevel1Impl.a((Set)this.target, (Intent)o);
            }
        }
    }
}
