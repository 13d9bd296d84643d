/*
 * Draws one row holding a fixed check icon followed by a label, using the Compose runtime's
 * restartable-group protocol directly. IconText turns the caller's changed and defaults bitmasks
 * into a dirty mask and skips its body when nothing changed. Otherwise it resolves a defaulted
 * modifier and icon size from the theme, emits a Row layout node and fills it with an Image and a
 * Text. Finally it hands its arguments to the restart scope so the group can be recomposed on its
 * own.
 */
package ui.common.compose;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.material.w2_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.theme.AppColors;
import app.theme.AppDimens;
import app.theme.AppTypography;

import com.prirador.live.R;

import kotlin.jvm.functions.Function0;

import layout.LayoutNodeSetters;

public abstract class IconTextComposables {
    /**
     * changed holds three bits per parameter slot plus bit 0 for forcing: slot 0 is the check
     * drawable, then label, modifier and iconSize. In defaults, 4 marks the modifier as omitted
     * and 8 marks iconSize.
     */
    public static final void IconText(String label, Modifier modifier, float iconSize, Composer composer, int changed,
            int defaults) {
        Composer composerLocal = composer.startRestartGroup(2010304326);
        int dirty;
        // With no caller info for slot 0, the drawable id is compared: 4 means changed, 2
        // unchanged.
        if ((changed & 6) == 0) {
            dirty = (composerLocal.changed(R.drawable.ic_check) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerLocal.changed(label) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // Setting both bits of 0x180 makes a defaulted modifier read as unchanged in the skip
            // test below.
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= composerLocal.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        if ((changed & 0xc00) == 0) {
            int sizeFlag;
            // An explicit iconSize is compared (2048 if changed); a defaulted one always reads as
            // unchanged (1024).
            if ((defaults & 8) == 0 && composerLocal.changed(iconSize)) {
                sizeFlag = 2048;
            } else {
                sizeFlag = 1024;
            }
            dirty |= sizeFlag;
        }
        // 0x493 keeps bit 0 and the low "same" bit of each slot; e.g. dirty = 2|16|128|1024 = 1170
        // skips the body, while any changed slot or a set bit 0 runs it.
        if (composerLocal.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            composerLocal.startDefaults();
            // On a forced restart with valid defaults, the defaults block is skipped and the
            // values from the earlier run are kept; the iconSize slot bits are dropped only if it
            // was defaulted.
            if ((changed & 1) != 0 && !composerLocal.getDefaultsInvalid()) {
                composerLocal.skipToGroupEnd();
                dirty = (defaults & 8) != 0 ? dirty & ~0x1c00 : dirty;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion_2;
                }
                if ((defaults & 8) != 0) {
                    // A defaulted icon size comes from the theme's dimens, and iconSize's slot
                    // bits are cleared.
                    iconSize = AppDimens.getDimens(MaterialTheme.INSTANCE).iconSize;
                    dirty &= ~0x1c00;
                }
            }
            composerLocal.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2010304326, dirty, -1,
                        "com.prirador.live.ui._common.compose.IconText (IconText.kt:28)");
            }
            Arrangement arrangement = Arrangement.INSTANCE;
            MaterialTheme theme = MaterialTheme.INSTANCE;
            // Children are spaced by the theme's small spacing and aligned to the top.
            MeasurePolicy policy = RowKt.rowMeasurePolicy(
                    arrangement.spacedBy_0680j_4(AppDimens.getDimens(theme).spacingSmall),
                    Alignment.Companion_2.getTop(), composerLocal, 0);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerLocal, 0));
            CompositionLocalMap currentCompositionLocalMap = composerLocal.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerLocal, currentModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
            Function0 constructor = companion.getConstructor();
            // Emitting a node needs an applier; the node is then created on first insertion and
            // reused on recomposition.
            if (composerLocal.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composerLocal.startReusableNode();
            if (composerLocal.getInserting()) {
                composerLocal.createNode(constructor);
            } else {
                composerLocal.useNode();
            }
            Composer updater = Updater.constructor_impl(composerLocal);
            // Writes the measure policy, composition locals, composite key hash and materialized
            // modifier into the node.
            LayoutNodeSetters.setMeasurePolicyAndLocalMap(companion, updater, policy, updater,
                    currentCompositionLocalMap);
            Updater.set_impl_2(updater, materializedModifier,
                    LayoutNodeSetters.setCompositeKeyHash(companion, updater, hashCode, updater));
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The icon is square, with iconSize used for both height and width.
            Modifier iconModifier = SizeKt.width_3ABfNKs(SizeKt.height_3ABfNKs(Modifier.Companion_2, iconSize),
                    iconSize);
            // dirty & 0xe forwards the drawable's slot bits as painterResource's own slot 0; the
            // image has no content description.
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_check, composerLocal, dirty & 0xe),
                    null, iconModifier, null, null, 0.0F, null, composerLocal, Painter.$stable | 0x30, 120);
            int themeStable = MaterialTheme.$stable;
            // dirty >> 3 & 0xe moves the label's bits into Text's slot 0, e.g. 32 becomes 4; color
            // and style come from the theme's text color and body typography.
            TextKt.Text__4IGK_g(label, null, AppColors.getTextColor(theme.getColors(composerLocal, themeStable)), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppTypography.getBodyStyle(theme.getTypography(composerLocal, themeStable)), composerLocal,
                    dirty >> 3 & 0xe, 0, 65530);
            composerLocal.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the previously emitted row stays as it is.
            composerLocal.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = composerLocal.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The resolved modifier and icon size, plus the original changed and defaults, are
            // handed over for a later restart.
            scopeUpdateScope.updateScope(new w2_2(label, currentModifier, iconSize, changed, defaults));
        }
    }
}
