/*
 * Stores every argument of one HtmlText call together with its changed flags, and on invoke calls
 * HtmlText again with those same values. The changed argument passed to invoke is read but not
 * used.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ButtonRecomposeScope implements zh.p_2 {

    public final String text;
    public final Modifier modifier;
    public final float size;
    public final int style;
    public final int color;
    public final int linkColor;
    public final zh.l onLinkClick;
    /**
     * Each invoke sets bit 0 of these stored flags and runs them through updateChangedFlags.
     */
    public final int changedFlags;

    public ButtonRecomposeScope(String text, Modifier modifier, float size, int style, int color, int linkColor, zh.l onLinkClick, int changedFlags) {
        this.text = text;
        this.modifier = modifier;
        this.size = size;
        this.style = style;
        this.color = color;
        this.linkColor = linkColor;
        this.onLinkClick = onLinkClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        HtmlTextKt.HtmlText(text, modifier, size, style, color, linkColor, onLinkClick, composer, updateChangedFlags);
        return jh.z_2.a;
    }
}
