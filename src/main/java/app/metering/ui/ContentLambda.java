/*
 * Captures every argument of a flow layout call so Compose can run it again later as a
 * two-argument function that takes a Composer and an Integer, and then calls
 * HbFlowLayoutKt.hbFlowLayoutEntry with the same captured values each time.
 */
package app.metering.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final Modifier modifier;
    public final Integer number;
    public final kotlin.jvm.functions.Function1 callback;
    public final float spacing;
    public final float lineSpacing;
    public final kotlin.jvm.functions.Function2 content;
    public final int flags;

    public ContentLambda(Modifier modifier, Integer number, kotlin.jvm.functions.Function1 callback, float spacing, float lineSpacing, kotlin.jvm.functions.Function2 content, int flags, int changed) {
        this.modifier = modifier;
        this.number = number;
        this.callback = callback;
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.content = content;
        this.flags = flags;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The captured values go out in constructor order, flags and then changed, ahead of the
        // Composer and the unboxed second argument; a null second argument would throw
        // NullPointerException during unboxing.
        return HbFlowLayoutKt.hbFlowLayoutEntry(this.modifier, this.number, this.callback, this.spacing, this.lineSpacing, this.content, this.flags, this.changed, (Composer) obj, ((Integer) obj2).intValue());
    }
}
