/*
 * Holds the arguments of one ButtonText call so that a Compose recompose scope can replay it.
 * invoke receives the Composer and an Integer change mask, checks the mask only for null, and
 * calls ButtonKt2.ButtonText again with the stored modifier, text, color, style and font-scaling
 * flag. The changed flags it passes come from the stored dirty value.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import functions.BinaryCallback;

import lang.UnitValue;

public final class ThemedTextLambda implements BinaryCallback {
    /**
     * Both branches of invoke make the same call, so this value does not change the outcome.
     */
    public final int switchId;
    public final Modifier $modifier;
    public final String $text;
    public final long $color;
    public final TextStyle $style;
    public final boolean $shouldScaleFont;
    /**
     * These are the change flags saved when the lambda was built; invoke reuses them in place of
     * the mask it receives.
     */
    public final int $$dirty;

    public ThemedTextLambda(Modifier modifier, String text, long color, TextStyle style, boolean shouldScaleFont, int dirty, int switchId) {
        this.switchId = switchId;
        this.$modifier = modifier;
        this.$text = text;
        this.$color = color;
        this.$style = style;
        this.$shouldScaleFont = shouldScaleFont;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                final Modifier modifier = this.$modifier;
                final String text = this.$text;
                final long color = this.$color;
                final TextStyle style = this.$style;
                final boolean shouldScaleFont = this.$shouldScaleFont;
                // Setting bit 0 of the saved flags marks the replayed call as forced before
                // updateChangedFlags turns them into the changed argument.
                final int dirty = this.$$dirty | 1;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(dirty);
                // Returns Unit after drawing; the composer passed in is the one supplied at replay
                // time, not one stored here.
                ButtonKt2.ButtonText(modifier, text, color, style, shouldScaleFont, composer, changedFlags);
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                final Modifier modifier = this.$modifier;
                final String text = this.$text;
                final long color = this.$color;
                final TextStyle style = this.$style;
                final boolean shouldScaleFont = this.$shouldScaleFont;
                final int dirty = this.$$dirty | 1;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(dirty);
                ButtonKt2.ButtonText(modifier, text, color, style, shouldScaleFont, composer, changedFlags);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
