/*
 * Adapts a WindowCallbackScope into a Consumer whose accept() forwards each value to one of three
 * static handlers chosen by kind. Depending on kind, the value is cast to a List, an OverlayInfo
 * or an EmbeddedActivityWindowInfo.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import callback.WindowCallbackScope;

import java.util.List;

public final class a_2 implements Consumer
{
    public final int kind;
    public final WindowCallbackScope scope;
    
    public a_2(final WindowCallbackScope scope, final int kind) {
        this.kind = kind;
        this.scope = scope;
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            // Any kind other than 0 or 1 lands here and treats the value as a list.
            default: {
                SplitController$splitInfoList$1.j(this.scope, (List)o);
                break;
            }
            case 1: {
                OverlayController$overlayInfo$1.i(this.scope, (OverlayInfo)o);
                break;
            }
            case 0: {
                ActivityEmbeddingController$embeddedActivityWindowInfo$1.j(this.scope, (EmbeddedActivityWindowInfo)o);
                break;
            }
        }
    }
}
