package app.metering.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * A composable entry point that captures every argument to hbFlowLayoutEntry and replays them
 * unchanged on each invoke.
 */
public final class ContentLambda implements mi.p_2 {
    public final int changed;
    public final Modifier modifier;
    public final Integer number;
    public final mi.l callback;
    public final float spacing;
    public final float lineSpacing;
    public final mi.p_2 content;
    public final int flags;

    public ContentLambda(Modifier modifier, Integer number, mi.l callback, float spacing, float lineSpacing, mi.p_2 content, int flags, int changed) {
        this.modifier = modifier;
        this.number = number;
        this.callback = callback;
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.content = content;
        this.flags = flags;
        this.changed = changed;
    }

    @Override // mi.p_2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, or the casts throw
        // ClassCastException.
        return HbFlowLayoutKt.hbFlowLayoutEntry(this.modifier, this.number, this.callback, this.spacing, this.lineSpacing, this.content, this.flags, this.changed, (Composer) obj, ((Integer) obj2).intValue());
    }
}
