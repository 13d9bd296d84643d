/*
 * Packages a controller and a Consumer into a no-argument function. Its invoke() passes both to
 * one of three static helpers selected by kind and returns that helper's result.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

public final class b_2 implements mi.a_2
{
    public final int kind;
    public final Object controller;
    public final Consumer consumer;
    
    public b_2(final Object controller, final Consumer consumer, final int kind) {
        this.kind = kind;
        this.controller = controller;
        this.consumer = consumer;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // Kinds other than 0 and 1 reach this branch. In every branch the consumer must be
                // an a_2, or the cast fails.
                return SplitController$splitInfoList$1.i((SplitController)this.controller, (a_2)this.consumer);
            }
            case 1: {
                return OverlayController$overlayInfo$1.j((OverlayController)this.controller, (a_2)this.consumer);
            }
            case 0: {
                return ActivityEmbeddingController$embeddedActivityWindowInfo$1.i((ActivityEmbeddingController)this.controller, (a_2)this.consumer);
            }
        }
    }
}
