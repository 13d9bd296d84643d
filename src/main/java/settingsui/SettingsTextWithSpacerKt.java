/*
 * Composable settings row that stacks, top to bottom inside one Column layout node, a spacer, the
 * title in body-large type with the icon-tint color, another spacer, a divider and a final spacer.
 * It follows the restartable-group pattern: the body may be skipped when the title is known to be
 * unchanged, the node is created or reused between startReusableNode and endNode, and the group
 * registers itself so it can be rerun.
 */
package settingsui;

import androidx.compose.animation.core.c;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.DividerKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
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
import androidx.compose.ui.text.TextStyle;

import app.theme.AppColors;
import app.theme.AppDimens;
import app.theme.AppDimens2;
import app.theme.AppTypography;

import util.ComposeNodeHelper;

import zh.a_2;

public abstract class SettingsTextWithSpacerKt {

    public static final void SettingsTextWithSpacer(final String title, Composer composer, final int i2) {
        int i3;
        Composer startRestartGroup = composer.startRestartGroup(1163164678);
        // The 6 mask holds what the caller already knows about title. When both bits are clear,
        // changed() decides: 4 means changed and 2 unchanged. For example, i2 = 0 with the same
        // title as last time gives i3 = 2.
        if ((i2 & 6) == 0) {
            i3 = i2 | (startRestartGroup.changed(title) ? 4 : 2);
        } else {
            i3 = i2;
        }
        // Skipping is allowed only when i3 & 3 equals 2. Continuing the example, 2 & 3 = 2 lets
        // the composer skip, while a changed title (i3 = 4, 4 & 3 = 0) runs the body.
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1163164678, i3, -1, "com.prirador.live.ui.settings._common.compose.SettingsTextWithSpacer (HbTextWithSpacer.kt:15)");
            }
            Modifier.Companion companion = Modifier.Companion_2;
            MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getStart(), startRestartGroup, 0);
            int currentCompositeKeyHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(startRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierMaterializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, companion);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion_2;
            a_2 constructor = companion2.getConstructor();
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // A new composition creates the column node with the constructor, and a recomposition
            // reuses the existing one. In both cases endNode closes it below.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl(startRestartGroup);
            // The measure policy, composition locals, composite key hash and modifier are all
            // applied to the node before any child is emitted.
            ComposeNodeHelper.setPolicyAndLocals(companion2, nodeComposer, measurePolicyColumnMeasurePolicy, nodeComposer, currentCompositionLocalMap);
            Updater.set_impl_2(nodeComposer, modifierMaterializeModifier, ComposeNodeHelper.updateCompositeKeyHash(companion2, nodeComposer, currentCompositeKeyHashCode, nodeComposer));
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            // The top spacer takes its spacing from the theme's dimens; the two lower spacers and
            // the divider thickness come from newly built AppDimens instances.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, AppDimens2.dimens(materialTheme).spacing), startRestartGroup, 0);
            int i4 = MaterialTheme.$stable;
            TextStyle style = AppTypography.getBodyLarge(materialTheme.getTypography(startRestartGroup, i4));
            // i3 & 14 forwards only title's change bits as Text's own flags.
            TextKt.Text__4IGK_g(title, null, AppColors.getIconTint(materialTheme.getColors(startRestartGroup, i4)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, startRestartGroup, i3 & 14, 0, 65530);
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, new AppDimens().spacing), startRestartGroup, 0);
            DividerKt.Divider_oMI9zvI(null, 0L, new AppDimens().dividerThickness, 0.0f, startRestartGroup, 0, 11);
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, new AppDimens().spacing), startRestartGroup, 0);
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // When a scope is returned, it gets a block built from title and the original i2, not i3,
        // so a rerun computes the change bits afresh.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new c(title, i2, 6));
        }
    }
}
