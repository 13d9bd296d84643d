/*
 * Restart block for AnnotatedTextView. It stores every argument of one call, including the four
 * click callbacks and the three flag words. invoke replays the call with the Composer it receives
 * and ignores its second argument.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;
    public final long textColor;
    public final Modifier modifier;
    public final long linkColor;
    public final long fontSize;
    public final long lineHeight;
    public final FontFamily fontFamily;
    public final FontWeight fontWeight;
    public final int maxLines;
    public final boolean enabled;
    public final Function0 onTextClick;
    public final Function1 onArticleClick;
    public final Function1 onInternalLinkClick;
    public final Function1 onUrlClick;
    /**
     * First changed-flags word from the original call; only this word gets the force bit on
     * replay.
     */
    public final int changed;
    /**
     * Second flags word, covering parameters beyond those the first word encodes.
     */
    public final int changedHigh;
    /**
     * Marks which parameters the caller omitted; it is passed through unchanged so the callee
     * treats the same parameters as omitted again.
     */
    public final int defaults;

    public TextLambda(String text, long textColor, Modifier modifier, long linkColor, long fontSize, long lineHeight,
            FontFamily fontFamily, FontWeight fontWeight, int maxLines, boolean enabled, Function0 onTextClick,
            Function1 onArticleClick, Function1 onInternalLinkClick, Function1 onUrlClick, int changed,
            int changedHigh, int defaults) {
        this.text = text;
        this.textColor = textColor;
        this.modifier = modifier;
        this.linkColor = linkColor;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.onTextClick = onTextClick;
        this.onArticleClick = onArticleClick;
        this.onInternalLinkClick = onInternalLinkClick;
        this.onUrlClick = onUrlClick;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 goes only into the first word, so the replay runs its body instead of skipping;
        // the second word is adjusted without it.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int updatedFlagsHigh = RecomposeScopeImplKt.updateChangedFlags(changedHigh);
        AnnotatedTextViewKt.AnnotatedTextView(text, textColor, modifier, linkColor, fontSize, lineHeight, fontFamily,
                fontWeight, maxLines, enabled, onTextClick, onArticleClick, onInternalLinkClick, onUrlClick, composer,
                updatedFlags, updatedFlagsHigh, defaults);
        return Unit.INSTANCE;
    }
}
