/*
 * Emits a Compose column holding an annotated title and a plain subtitle, each drawn only when its
 * string is non-null and non-empty. The function follows the restartable-group protocol: it
 * records which arguments changed in a dirty mask, skips the whole body when nothing changed, and
 * otherwise creates or reuses one column layout node and emits its children inside it. At the end
 * it registers a restart scope built from the same arguments. All three click callbacks go to the
 * title's annotated text; the subtitle line has no click handling.
 */
package ui.detail;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material.Colors;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.material.t5_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.theme.AppColors;
import app.theme.AppTypography;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import node.ComposeNodeHelper;
import ui.common.compose.AnnotatedTextAction;
import ui.common.compose.AnnotatedTextViewKt;

/**
 * Composable displaying an optional title, rendered as annotated text with the given click
 * callbacks, followed by an optional subtitle line.
 *
 * <p>Only non-empty strings are rendered.</p>
 */
public abstract class ImageSubtitleKt {
    public static final void ImageSubtitle(Modifier modifier, String title, String subtitle, Function1 onTitleClick, Function1 onSubtitleClick, Function1 onIconClick, Composer composer, int i, int i2) {
        Composer restartComposer = composer.startRestartGroup(1357159524);
        // Bit 0 of i2 marks modifier as defaulted; for example, i2 = 1 sets its slot to 6, so no
        // changed() check is made and the body later substitutes Modifier.Companion.
        int i3 = i2 & 1;
        int dirty;
        Modifier modifier2;
        if (i3 != 0) {
            dirty = i | 6;
            modifier2 = modifier;
        } else if ((i & 6) == 0) {
            modifier2 = modifier;
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | i;
        } else {
            modifier2 = modifier;
            dirty = i;
        }
        // Each argument owns a slot of bits in dirty, and the composer is asked about that
        // argument only when the caller's flags in i left the slot empty; the higher value means
        // changed and the lower means unchanged.
        if ((i & 48) == 0) {
            dirty |= restartComposer.changed(title) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= restartComposer.changed(subtitle) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            // Callbacks are compared by instance identity, so a new lambda object counts as a
            // change even if it behaves the same.
            dirty |= restartComposer.changedInstance(onTitleClick) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            dirty |= restartComposer.changedInstance(onSubtitleClick) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            dirty |= restartComposer.changedInstance(onIconClick) ? 131072 : 65536;
        }
        // 74898 is 2+16+128+1024+8192+65536, the unchanged value of every slot, so the body is
        // skipped only when all six arguments reported unchanged and bit 0 of dirty is clear.
        if (restartComposer.shouldExecute((dirty & 74899) != 74898, dirty & 1)) {
            if (i3 != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1357159524, dirty, -1, "com.prirador.live.ui.article.ui.elements.ImageSubtitle (ImageSubtitle.kt:24)");
            }
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), restartComposer, 0);
            int compoundKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier(restartComposer, modifier2);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // On first composition a new column node is created; on recomposition the existing
            // node is reused, and endNode below must close it after both children are emitted.
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl(restartComposer);
            ComposeNodeHelper.setMeasurePolicyAndLocals(companion, nodeComposer, columnMeasurePolicy, nodeComposer, localMap);
            Updater.set_impl_2(nodeComposer, materialize, ComposeNodeHelper.applyCompositeKeyHash(companion, nodeComposer, compoundKeyHash, nodeComposer));
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            String title2;
            // Both null and the empty string skip the title, but a replace group is still opened,
            // with its own key, so the empty branch and the drawn branch stay distinct groups.
            if (title != null && title.length() > 0) {
                title2 = title;
            } else {
                title2 = null;
            }
            if (title2 == null) {
                restartComposer.startReplaceGroup(1581145272);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(1581145273);
                MaterialTheme theme = MaterialTheme.INSTANCE;
                int stable = MaterialTheme.$stable;
                Colors colors = theme.getColors(restartComposer, stable);
                Colors palette = AppColors.palette;
                // The title color follows the theme: slateGray for light colors and paleGray
                // otherwise, at bodyLarge's font size.
                long j = colors.isLight() ? AppColors.slateGray : AppColors.paleGray;
                long fontSize_XSAIIZE = AppTypography.getBodyLarge(theme.getTypography(restartComposer, stable)).getFontSize_XSAIIZE();
                // Remembered values are read in call order, so these four slots must stay in this
                // sequence; the link action is created once and kept for the life of this group.
                Object rememberedAction = restartComposer.rememberedValue();
                Composer.Companion companion2 = Composer.Companion;
                if (rememberedAction == companion2.getEmpty()) {
                    rememberedAction = new AnnotatedTextAction(0);
                    restartComposer.updateRememberedValue(rememberedAction);
                }
                Function0 onLinkClick = (Function0) rememberedAction;
                // True when onTitleClick's slot reports changed, so its wrapper is rebuilt only
                // then or on first composition; the two checks below do the same for the other
                // callbacks.
                boolean titleClickChanged = (dirty & 7168) == 2048;
                Object rememberedTitleClick = restartComposer.rememberedValue();
                if (titleClickChanged || rememberedTitleClick == companion2.getEmpty()) {
                    rememberedTitleClick = new androidx.compose.runtime.snapshots.b_2(onTitleClick, 20);
                    restartComposer.updateRememberedValue(rememberedTitleClick);
                }
                Function1 onPageLinkClick = (Function1) rememberedTitleClick;
                boolean subtitleClickChanged = (dirty & 57344) == 16384;
                Object rememberedSubtitleClick = restartComposer.rememberedValue();
                if (subtitleClickChanged || rememberedSubtitleClick == companion2.getEmpty()) {
                    rememberedSubtitleClick = new androidx.compose.runtime.snapshots.b_2(onSubtitleClick, 21);
                    restartComposer.updateRememberedValue(rememberedSubtitleClick);
                }
                Function1 onPageSubLinkClick = (Function1) rememberedSubtitleClick;
                boolean iconClickChanged = (dirty & 458752) == 131072;
                Object rememberedIconClick = restartComposer.rememberedValue();
                if (iconClickChanged || rememberedIconClick == companion2.getEmpty()) {
                    rememberedIconClick = new androidx.compose.runtime.snapshots.b_2(onIconClick, 22);
                    restartComposer.updateRememberedValue(rememberedIconClick);
                }
                Function1 onIconLinkClick = (Function1) rememberedIconClick;
                // title equals title2 here; (dirty >> 3) & 14 shifts title's change bits down to
                // the first slot, matching title's place as AnnotatedTextView's first argument.
                AnnotatedTextViewKt.AnnotatedTextView(title, fontSize_XSAIIZE, null, j, 0L, 0L, null, null, 0, false, onLinkClick, onPageLinkClick, onPageSubLinkClick, onIconLinkClick, restartComposer, (dirty >> 3) & 14, 6, 1012);
                restartComposer.endReplaceGroup();
            }
            String subtitle2;
            if (subtitle != null && subtitle.length() > 0) {
                subtitle2 = subtitle;
            } else {
                subtitle2 = null;
            }
            if (subtitle2 == null) {
                restartComposer.startReplaceGroup(1581653083);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(1581653084);
                MaterialTheme theme = MaterialTheme.INSTANCE;
                int stable = MaterialTheme.$stable;
                // The subtitle uses the theme's overlay color and the bodyLarge style.
                TextKt.Text__4IGK_g(subtitle2, null, AppColors.getOverlayColor(theme.getColors(restartComposer, stable)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getBodyLarge(theme.getTypography(restartComposer, stable)), restartComposer, 0, 0, 65530);
                restartComposer.endReplaceGroup();
            }
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the column emitted earlier is kept as it is.
            restartComposer.skipToGroupEnd();
        }
        // A non-null scope lets Compose re-run this function on its own later; it receives the
        // same arguments and flags, with the modifier default already resolved if the body ran.
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new t5_2(modifier2, title, subtitle, onTitleClick, onSubtitleClick, onIconClick, i, i2, 2));
        }
    }
}
