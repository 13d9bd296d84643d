/*
 * Implements a three-argument composable function whose body is chosen by kind, with label as its
 * only data. Kinds 0 and 1 take a RowScope receiver and draw the label through
 * AppButtons.buttonText: white for kind 0 and in the brand color for kind 1, matching the filled
 * and outlined buttons that create them. Kind 2 draws label in bold titleMedium with Text's
 * default color. Any other kind takes an inner composable as its receiver, shows a hint string
 * while label is empty, then composes that content.
 */
package ui.common.compose;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import com.prirador.live.R;
import app.theme.AppColors;
import app.theme.AppTypography;

public final class ButtonContentLambda implements zh.q {

    /**
     * Values other than 0, 1 and 2 select the inner-content branch.
     */
    public final int kind;
    /**
     * Kinds 0 to 2 draw this text; the last branch checks only whether it is empty.
     */
    public final String label;

    public ButtonContentLambda(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                RowScope rowScope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                rowScope.getClass();
                // The body runs unless bit 4 is set and bit 0 is clear; for example, changed = 16
                // gives 16 & 0x11 = 16, so the composer may skip.
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-699437020, intValue, -1, "com.example.newsapp.ui._common.compose.AppButton.<anonymous> (AppButton.kt:54)");
                    }
                    // 0L together with defaults 5 lets buttonText substitute white; the painter is
                    // null, so no icon is drawn.
                    AppButtons.buttonText(null, this.label, null, 0L, composer, Painter.$stable << 9, 5);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return jh.z_2.a;
            }
            case 1: {
                RowScope rowScope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1216495119, intValue, -1, "com.example.newsapp.ui._common.compose.AppButton.<anonymous> (AppButton.kt:65)");
                    }
                    // Defaults 1 leaves bit 4 clear, so this brand color is kept.
                    AppButtons.buttonText(null, this.label, null, AppColors.getBrandColor(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable)), composer, Painter.$stable << 9, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return jh.z_2.a;
            }
            case 2: {
                RowScope rowScope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(595841444, intValue, -1, "com.example.newsapp.ui._common.compose.AppSnackbar.<anonymous>.<anonymous>.<anonymous> (AppSnackbar.kt:58)");
                    }
                    String str = this.label;
                    // Mask 65502 leaves only bits 0 and 5 clear, so the text and bold weight are
                    // used and color defaults; 196608 settles the weight slot.
                    TextKt.Text__4IGK_g(str, null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getTitleMedium(MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable)), composer, 196608, 0, 65502);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return jh.z_2.a;
            }
            default: {
                zh.p_2 function2 = (zh.p_2) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                function2.getClass();
                // The inner content is compared by identity, adding 4 for a new instance and 2
                // otherwise.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changedInstance(function2) ? 4 : 2;
                }
                // Mask 0x13 keeps bits 0, 1 and 4; skipping needs exactly 18, such as an unchanged
                // receiver (2) plus bit 4 (16).
                if (composer.shouldExecute((intValue & 0x13) != 18, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1650931822, intValue, -1, "com.example.newsapp.ui.mynews.ui.SearchTopicsBar.<anonymous>.<anonymous>.<anonymous> (MyNewsAllTopicsScreen.kt:246)");
                    }
                    // While label is empty, the hint is drawn in the divider color with bodyLarge
                    // type; mask 65530 means only text and color are passed in. The two group keys
                    // separate the hint and no-hint states.
                    if (this.label.length() == 0) {
                        composer.startReplaceGroup(1239473016);
                        String stringResource = StringResources_androidKt.stringResource(R.string.my_news_topics_search_field, composer, 6);
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        TextKt.Text__4IGK_g(stringResource, null, AppColors.getDividerColor(materialTheme.getColors(composer, MaterialTheme.$stable)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getBodyLarge(materialTheme.getTypography(composer, MaterialTheme.$stable)), composer, 0, 0, 65530);
                    } else {
                        composer.startReplaceGroup(1230252500);
                    }
                    composer.endReplaceGroup();
                    // Invokes the inner content and reports whether tracing is active.
                    if (androidx.compose.animation.c.D(composer, intValue & 0xe, function2)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return jh.z_2.a;
            }
        }
    }
}
