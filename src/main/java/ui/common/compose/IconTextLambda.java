/*
 * Restart block that stores every argument of one IconLabel call and replays it: invoke casts its
 * first argument to the Composer, ignores the second and calls IconLabelComposables.IconLabel with
 * the stored values.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconTextLambda implements Function2 {
    public final Modifier modifier;
    public final int iconRes;
    public final Dp iconSize;
    public final float spacing;
    public final String label;
    public final int maxLines;
    public final int overflow;
    public final TextStyle textStyle;
    public final int changed;

    public IconTextLambda(Modifier modifier, int iconRes, Dp iconSize, float spacing, String label, int maxLines,
            int overflow, TextStyle textStyle, int changed) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.iconSize = iconSize;
        this.spacing = spacing;
        this.label = label;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.textStyle = textStyle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 sets bit 0, the force bit a shouldExecute check reads, so the replay runs its
        // body instead of skipping; updateChangedFlags adjusts the remaining stored flags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        IconLabelComposables.IconLabel(modifier, iconRes, iconSize, spacing, label, maxLines, overflow, textStyle,
                composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
