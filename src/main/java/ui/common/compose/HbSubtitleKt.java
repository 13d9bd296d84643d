/*
 * Renders a subtitle of at most three ellipsized lines. It picks text style, colour and two Dp
 * measures from the SubtitleStyle and from whether the device is a tablet. A null or zero num
 * gives plain Text, and any other num goes with the measures to IconFlowText. An omitted modifier
 * or style defaults to the empty modifier or TEASER, and skipping depends on all four inputs.
 */
package ui.common.compose;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.theme.AppColors;
import app.theme.AppDimens;
import app.theme.AppDimensDefaults;
import app.theme.AppTypography;

import com.prirador.live.util.extensions.ComposeExtensionsKt;

public abstract class HbSubtitleKt {
    public static final void HbSubtitle(Modifier modifier, String subtitle, Integer num, SubtitleStyle subtitleStyle, Composer composer, int changedFlags, int defaultFlags) {
        Composer composerImpl = composer.startRestartGroup(1179408777);
        // An omitted modifier is marked static; otherwise a change to it makes this body run.
        int dirty = changedFlags;
        if ((defaultFlags & 1) != 0) {
            dirty |= 6;
        } else if ((changedFlags & 6) == 0) {
            dirty |= composerImpl.changed(modifier) ? 4 : 2;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composerImpl.changed(subtitle) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composerImpl.changed(num) ? 256 : 128;
        }
        if ((defaultFlags & 8) != 0) {
            dirty |= 3072;
        } else if ((changedFlags & 3072) == 0) {
            // The style is compared by ordinal, with -1 for null, so a switch between TEASER,
            // ARTICLE and null is detected.
            dirty |= composerImpl.changed(subtitleStyle != null ? subtitleStyle.ordinal() : -1) ? 2048 : 1024;
        }
        // Mask 1171 keeps bit 0 plus the low bit of each of the four slots. A result of 1170
        // (2+16+128+1024) means every input is unchanged, the only case where skipping is allowed.
        if (composerImpl.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            // The passed modifier is used; an omitted one falls back to the empty modifier.
            Modifier companion = (defaultFlags & 1) != 0 ? Modifier.Companion : modifier;
            SubtitleStyle subtitleStyle2 = (defaultFlags & 8) != 0 ? SubtitleStyle.TEASER : subtitleStyle;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1179408777, dirty, -1, "com.prirador.live.ui._common.compose.HbSubtitle (HbSubtitle.kt:36)");
            }
            boolean isTablet = ComposeExtensionsKt.isTablet(composerImpl, 0);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int themeStable = MaterialTheme.$stable;
            TextStyle titleMedium = AppTypography.getTitleMedium(materialTheme.getTypography(composerImpl, themeStable));
            // This 14 sp style, the zero measures and the secondary text colour survive only when
            // null is passed explicitly as the style, because both enum values replace them below.
            TextStyle textStyle = titleMedium.plus(new TextStyle(0L, TextUnitKt.getSp(14), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null));
            float value2 = Dp.constructor_impl(0);
            float value3 = Dp.constructor_impl(0);
            long textSecondary = AppColors.getTextSecondary(materialTheme.getColors(composerImpl, themeStable));
            int ellipsis_gIe3tQ8 = TextOverflow.Companion.getEllipsis_gIe3tQ8();
            // TEASER uses measures of 19 dp and 4 dp, the small body style and the icon tint
            // colour.
            if (subtitleStyle2 == SubtitleStyle.TEASER) {
                composerImpl.startReplaceGroup(-1360007031);
                value2 = Dp.constructor_impl(19);
                value3 = Dp.constructor_impl(4);
                textStyle = AppTypography.getBodySmall(materialTheme.getTypography(composerImpl, themeStable));
                textSecondary = AppColors.getIconTint(materialTheme.getColors(composerImpl, themeStable));
                composerImpl.endReplaceGroup();
            } else if (subtitleStyle2 == SubtitleStyle.ARTICLE) {
                composerImpl.startReplaceGroup(-1359746228);
                // On a tablet the ARTICLE text is body large merged with an 18 sp size. On a phone
                // it keeps body large's own size.
                if (isTablet) {
                    composerImpl.startReplaceGroup(-1359700658);
                    textStyle = AppTypography.getBodyLarge(materialTheme.getTypography(composerImpl, themeStable)).plus(new TextStyle(0L, TextUnitKt.getSp(18), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null));
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-459498991);
                    textStyle = AppTypography.getBodyLarge(materialTheme.getTypography(composerImpl, themeStable));
                    composerImpl.endReplaceGroup();
                }
                textSecondary = AppColors.getIconTint(materialTheme.getColors(composerImpl, themeStable));
                // On tablets the first measure comes from a new AppDimens and the second is 6 dp.
                // On phones they are 22 dp and 4 dp.
                if (isTablet) {
                    float defaultValue = AppDimensDefaults.defaultValue;
                    value2 = new AppDimens().value;
                } else {
                    value2 = Dp.constructor_impl(22);
                }
                value3 = Dp.constructor_impl(isTablet ? 6 : 4);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1361711783);
                composerImpl.endReplaceGroup();
            }
            Modifier modifier2 = companion;
            int ellipsis_gIe3tQ82 = ellipsis_gIe3tQ8;
            Modifier modifier3 = companion;
            // Both null and 0 take the plain Text path, so zero never reaches IconFlowText.
            if (num == null || num.intValue() == 0) {
                composerImpl.startReplaceGroup(-459478219);
                // The shifts move the subtitle's slot (bits 4–6) to slot 0 and the modifier's slot
                // to slot 1, matching Text's parameter order.
                TextKt.Text__4IGK_g(subtitle, modifier2, textSecondary, 0L, null, null, null, 0L, null, null, 0L, ellipsis_gIe3tQ8, false, 3, 0, null, textStyle, composerImpl, ((dirty >> 3) & 14) | ((dirty << 3) & 112), 3120, 55288);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1359257079);
                // 1769472 is 3 in slot 5 plus 3 in slot 6 (196608 + 1572864), which marks the
                // literal 3 and the ellipsis value as static. The subtitle's slot moves from bits
                // 4–6 to bits 13–15, and num's slot moves to slot 1.
                IconFlowText.IconFlowText(modifier2, num, Dp.box_impl(value2), value3, subtitle, 3, ellipsis_gIe3tQ82, textStyle, composerImpl, (dirty & 14) | 1769472 | ((dirty >> 3) & 112) | ((dirty << 9) & 57344));
                composerImpl.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The resolved defaults are written back so the restart object below is built from the
            // actual modifier and style, together with the original flags.
            modifier = modifier3;
            subtitleStyle = subtitleStyle2;
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new androidx.compose.foundation.contextmenu.h(modifier, subtitle, num, subtitleStyle, changedFlags, defaultFlags));
        }
    }
}
