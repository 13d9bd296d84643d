/*
 * Embeds an Android view through AndroidView, building it from an HbTextHtmlState that holds the
 * text, font size, font resource, alignment, maxLines and the caller's factory. Arguments the
 * caller left out are resolved in the defaults phase. The size comes from the theme's body-large
 * style, the font becomes a fixed resource and the alignment becomes 17. The state object is
 * remembered and rebuilt whenever any of those inputs changes.
 */
package ui.common.compose;

import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.background.SlideOffsetFunction;
import app.theme.AppTypography;
import com.prirador.live.R;
import kotlin.jvm.functions.Function1;

public abstract class HbTextHtmlKt {
    public static final void HbTextHtml(String text, Modifier modifier, float textSize, int style, int alignment, int maxLines, Function1 factory, Composer $composer, int $changed, int $default) {
        int $dirty;
        float effectiveFontSize;
        float effectiveFontSize2;
        // Dereferencing text and factory throws a NullPointerException at entry if either one is
        // null.
        text.getClass();
        factory.getClass();
        Composer $composer2 = $composer.startRestartGroup(-802147423);
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(modifier) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            // A textSize left to its default is recorded as unchanged (128) without a comparison,
            // since the resolved size is checked separately further down.
            $dirty |= (($default & 4) == 0 && $composer2.changed(textSize)) ? 256 : 128;
        }
        // A style or alignment that was left out gets both bits of its slot set, 3072 or 24576,
        // and skips the comparison.
        if (($default & 8) != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(style) ? 2048 : 1024;
        }
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= $composer2.changed(alignment) ? 16384 : 8192;
        }
        int $dirty2 = $dirty;
        if (($changed & 196608) == 0) {
            $dirty2 |= $composer2.changed(maxLines) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty2 |= $composer2.changedInstance(factory) ? 1048576 : 524288;
        }
        // 599186 is bit 0 clear plus the unchanged bit of all seven slots
        // (2+16+128+1024+8192+65536+524288), so a match skips the body.
        if (!$composer2.shouldExecute(($dirty2 & 599187) != 599186, $dirty2 & 1)) {
            $composer2.skipToGroupEnd();
            effectiveFontSize2 = textSize;
        } else {
            $composer2.startDefaults();
            // On a restart with valid defaults, the passed values are kept. Otherwise only the
            // parameters the caller left out ($default bits 4, 8 and 16) take their defaults: the
            // theme's font size, the fixed font and 17.
            if ((($changed & 1) != 0) && !$composer2.getDefaultsInvalid()) {
                $composer2.skipToGroupEnd();
                effectiveFontSize = textSize;
            } else {
                effectiveFontSize = ($default & 4) != 0 ? TextUnit.getValue_impl(AppTypography.getBodyLarge(MaterialTheme.INSTANCE.getTypography($composer2, MaterialTheme.$stable)).getFontSize_XSAIIZE()) : textSize;
                if (($default & 8) != 0) {
                    style = R.font.classic_grotesque_pro_book;
                }
                if (($default & 16) != 0) {
                    alignment = 17;
                }
            }
            // Clears the textSize slot (896) because the resolved size may differ from the size
            // that was passed in. Its change is tested directly through effectiveFontSize below.
            $dirty2 &= -897;
            $composer2.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-802147423, $dirty2, -1, "com.prirador.live.ui._common.compose.HbTextHtml (HbTextHtml.kt:33)");
            }
            // Each test reads one slot as changed, for example ($dirty2 & 14) == 4 for text. Any
            // change, or the lack of a stored value, builds a new state object.
            boolean zChanged = (($dirty2 & 14) == 4) | $composer2.changed(effectiveFontSize) | (($dirty2 & 7168) == 2048) | (($dirty2 & 57344) == 16384) | (($dirty2 & 3670016) == 1048576) | (($dirty2 & 458752) == 131072);
            Object objRememberedValue = $composer2.rememberedValue();
            effectiveFontSize2 = effectiveFontSize;
            if (zChanged || objRememberedValue == Composer.Companion_2.getEmpty()) {
                Object objRememberedValue2 = new HbTextHtmlState(text, effectiveFontSize, style, alignment, factory, maxLines);
                $composer2.updateRememberedValue(objRememberedValue2);
                objRememberedValue = objRememberedValue2;
            }
            Function1 function1 = (Function1) objRememberedValue;
            // The update callback for AndroidView is created on first composition and reused
            // unchanged after that.
            Object objRememberedValue3 = $composer2.rememberedValue();
            if (objRememberedValue3 == Composer.Companion_2.getEmpty()) {
                Object obj = new SlideOffsetFunction(15);
                $composer2.updateRememberedValue(obj);
                objRememberedValue3 = obj;
            }
            // Modifier is the second parameter here as well, so its slot bits (112) pass through
            // without a shift.
            AndroidView_androidKt.AndroidView(function1, modifier, (Function1) objRememberedValue3, $composer2, ($dirty2 & 112) | 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When the defaults phase resolved the values, the restart scope receives the resolved
        // size, style and alignment. When the body was skipped, it receives the values that were
        // passed in.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ButtonRecomposeScope(text, modifier, effectiveFontSize2, style, alignment, maxLines, factory, $changed));
        }
    }
}
