/*
 * Draws an app button in one of three looks picked by a ButtonStyle ordinal, and lays out the
 * label row those buttons show. button resolves its defaulted arguments and picks a Material
 * Button, OutlinedButton or TextButton for the style. For the first two styles it passes a
 * ButtonContentLambda, which calls buttonText to draw the label. Both methods follow the Compose
 * calling convention: open a restart group, merge the caller's changed bits with their own
 * comparisons into a dirty mask, skip the body when nothing changed, and register a restart lambda
 * at the end.
 */
package ui.common.compose;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.material.u2_2;
import androidx.compose.material3.z9;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;

import app.theme.AppColors;
import app.theme.AppDimens;
import app.theme.AppDimens2;
import app.theme.AppTypography;

public abstract class AppButtons {

    /**
     * Three-bit slots of changed and dirty hold, in order, modifier, text, color, style, a fifth
     * slot, enabled and onClick; a slot value of 4 means the argument differs from the last
     * composition and 2 means it matches. Defaults bits 1, 4, 8 and 0x20 mark a defaulted
     * modifier, color, style and enabled.
     */
    public static final void button(Modifier modifier, String text, long color, ButtonStyle buttonStyle, boolean enabled, zh.a_2 onClick, Composer composer, int changed, int defaults) {
        // getClass() on a null text or onClick throws NullPointerException here, before any group
        // is opened.
        text.getClass();
        onClick.getClass();
        Composer startRestartGroup = composer.startRestartGroup(650324156);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier currentModifier;
        // A defaulted modifier gets 6 in its slot, so it is never compared; its value is filled in
        // below.
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (startRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= startRestartGroup.changed(text) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            int colorFlags;
            // A defaulted color is not compared and counts as unchanged (128), since it is
            // replaced by the theme color below.
            if ((defaults & 4) == 0 && startRestartGroup.changed(color)) {
                colorFlags = 256;
            } else {
                colorFlags = 128;
            }
            dirty |= colorFlags;
        }
        int styleDefault = defaults & 8;
        if (styleDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // Style is compared by ordinal, and a null style compares as -1.
            dirty |= startRestartGroup.changed(buttonStyle == null ? -1 : buttonStyle.ordinal()) ? 2048 : 1024;
        }
        // 0x6000 fills the fifth slot unconditionally, so that slot never makes the body run.
        int dirtyFlags = dirty | 0x6000;
        int enabledDefault = defaults & 0x20;
        if (enabledDefault != 0) {
            dirtyFlags = 0x36000 | dirty;
        } else if ((0x30000 & changed) == 0) {
            dirtyFlags |= startRestartGroup.changed(enabled) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            // changedInstance compares by identity, so a new onClick lambda object counts as
            // changed.
            dirtyFlags |= startRestartGroup.changedInstance(onClick) ? 1048576 : 524288;
        }
        int unchanged = 0;
        ButtonStyle currentStyle;
        // Mask 0x92493 keeps bit 0 and the low bit of all seven slots; the body is skipped only at
        // 599186, where every low bit is set and bit 0 is clear. Example: if only text changed,
        // its slot holds 32 instead of 16, bit 4 is missing, and the body runs.
        if (startRestartGroup.shouldExecute((dirtyFlags & 0x92493) != 599186, dirtyFlags & 1)) {
            startRestartGroup.startDefaults();
            // With bit 0 of changed set and defaults still valid, the default expressions are not
            // run again and the passed values are kept.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                // A theme-derived color clears its slot, so no caller comparison result is
                // reported for it.
                dirtyFlags = (defaults & 4) != 0 ? dirtyFlags & ~0x380 : dirtyFlags;
                currentStyle = buttonStyle;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if ((defaults & 4) != 0) {
                    color = AppColors.getBrandColor(MaterialTheme.INSTANCE.getColors(startRestartGroup, MaterialTheme.$stable));
                    dirtyFlags &= ~0x380;
                }
                if (styleDefault != 0) {
                    currentStyle = ButtonStyle.FILLED;
                } else {
                    currentStyle = buttonStyle;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(650324156, dirtyFlags, -1, "com.example.newsapp.ui._common.compose.AppButton (AppButton.kt:45)");
            }
            // Ordinals 0, 1 and 2 select Button, OutlinedButton and TextButton; each branch has
            // its own replace-group key, so changing style replaces the subtree.
            switch (currentStyle.ordinal()) {
                case 0: {
                    startRestartGroup.startReplaceGroup(-790239166);
                    MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                    Modifier height = SizeKt.height_3ABfNKs(currentModifier, AppDimens2.getDimens(materialTheme).buttonHeight);
                    // The trailing 14 sets bits 1 to 3, so the three 0L colors fall back to their
                    // defaults and only the brand container color is used.
                    ButtonColors buttonColors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(AppColors.getBrandColor(materialTheme.getColors(startRestartGroup, MaterialTheme.$stable)), 0L, 0L, 0L, startRestartGroup, ButtonDefaults.$stable << 12, 14);
                    Shape rectangleShape = RectangleShapeKt.getRectangleShape();
                    // The remembered click value is rebuilt only when enabled (131072) or onClick
                    // (1048576) reports a change, or nothing is stored yet.
                    int clickChanged = ((dirtyFlags & 0x70000) == 131072 ? 1 : 0) | ((dirtyFlags & 0x380000) == 1048576 ? 1 : unchanged);
                    Object clickAction = startRestartGroup.rememberedValue();
                    if (clickChanged != 0 || clickAction == Composer.Companion.getEmpty()) {
                        clickAction = new androidx.compose.foundation.contextmenu.i(enabled, onClick, 1);
                        startRestartGroup.updateRememberedValue(clickAction);
                    }
                    // Default mask 348 sets bits 2, 3, 4, 6 and 8, so Button's own enabled,
                    // interactionSource, elevation, border and contentPadding defaults apply and
                    // the false here is ignored. Enabled reaches this style only through the
                    // remembered click value. 0x30030000 marks the shape and content slots as
                    // settled.
                    ButtonKt.Button((zh.a_2) clickAction, height, false, null, null, rectangleShape, null, buttonColors, null, ComposableLambdaKt.rememberComposableLambda(-699437020, true, new ButtonContentLambda(text, 0), startRestartGroup, 54), startRestartGroup, 805502976, 348);
                    startRestartGroup.endReplaceGroup();
                    break;
                }
                case 1: {
                    startRestartGroup.startReplaceGroup(-789854208);
                    MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                    Modifier height = SizeKt.height_3ABfNKs(currentModifier, AppDimens2.getDimens(materialTheme).buttonHeight);
                    // The outline is 1 dp in the brand color, and the container uses the surface
                    // accent color.
                    float borderWidth = Dp.constructor_impl(1);
                    int stable = MaterialTheme.$stable;
                    BorderStroke borderStroke = BorderStrokeKt.BorderStroke_cXLIe8U(borderWidth, AppColors.getBrandColor(materialTheme.getColors(startRestartGroup, stable)));
                    ButtonColors buttonColors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(AppColors.getSurfaceAccent(materialTheme.getColors(startRestartGroup, stable)), 0L, 0L, 0L, startRestartGroup, ButtonDefaults.$stable << 12, 14);
                    Shape rectangleShape = RectangleShapeKt.getRectangleShape();
                    int clickChanged = ((dirtyFlags & 0x70000) == 131072 ? 1 : 0) | ((dirtyFlags & 0x380000) == 1048576 ? 1 : unchanged);
                    Object clickAction = startRestartGroup.rememberedValue();
                    if (clickChanged != 0 || clickAction == Composer.Companion.getEmpty()) {
                        clickAction = new androidx.compose.foundation.contextmenu.i(enabled, onClick, 2);
                        startRestartGroup.updateRememberedValue(clickAction);
                    }
                    // Mask 284 differs from 348 only by a clear bit 6, so the border built above
                    // is used.
                    ButtonKt.OutlinedButton((zh.a_2) clickAction, height, false, null, null, rectangleShape, borderStroke, buttonColors, null, ComposableLambdaKt.rememberComposableLambda(1216495119, true, new ButtonContentLambda(text, 1), startRestartGroup, 54), startRestartGroup, 805502976, 284);
                    startRestartGroup.endReplaceGroup();
                    break;
                }
                case 2: {
                    startRestartGroup.startReplaceGroup(-789352101);
                    Modifier height = SizeKt.height_3ABfNKs(currentModifier, AppDimens2.getDimens(MaterialTheme.INSTANCE).buttonHeight);
                    // The extra 6 marks the constant transparent color in the first slot as
                    // settled.
                    ButtonColors buttonColors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(Color.Companion.getTransparent_0d7_KjU(), 0L, 0L, 0L, startRestartGroup, ButtonDefaults.$stable << 12 | 6, 14);
                    int clickChanged = ((dirtyFlags & 0x70000) == 131072 ? 1 : 0) | ((dirtyFlags & 0x380000) == 1048576 ? 1 : unchanged);
                    Object clickAction = startRestartGroup.rememberedValue();
                    if (clickChanged != 0 || clickAction == Composer.Companion.getEmpty()) {
                        clickAction = new androidx.compose.foundation.contextmenu.i(enabled, onClick, 3);
                        startRestartGroup.updateRememberedValue(clickAction);
                    }
                    // Bit 2 is clear in mask 376, so enabled goes straight to TextButton. The
                    // color argument reaches only this style's label lambda. Shifting right by 9
                    // and masking 0x380 moves enabled's slot from bits 16-18 to bits 7-9,
                    // TextButton's third slot.
                    ButtonKt.TextButton((zh.a_2) clickAction, height, enabled, null, null, null, null, buttonColors, null, ComposableLambdaKt.rememberComposableLambda(955678457, true, new androidx.compose.material.pullrefresh.a_2(text, color, 3), startRestartGroup, 54), startRestartGroup, dirtyFlags >> 9 & 0x380 | 0x30000000, 376);
                    startRestartGroup.endReplaceGroup();
                    break;
                }
                // Any other ordinal calls qm.m0_2.p() and returns before the trace end and the
                // restart registration below.
                default:
                    startRestartGroup.startReplaceGroup(-2103701870);
                    startRestartGroup.endReplaceGroup();
                    qm.m0_2.p();
                    return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
            currentStyle = buttonStyle;
        }
        // When a scope is returned, its lambda receives the resolved modifier, color, style and
        // enabled, plus the original changed and defaults.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new z9(currentModifier, text, color, currentStyle, enabled, onClick, changed, defaults));
        }
    }

    /**
     * Draws bold titleMedium text, then an icon when painter is non-null, in a row aligned to the
     * start and centered vertically. The first slot is preset to 6; text, color and painter use
     * bits 4-6, 7-9 and 10-12.
     */
    public static final void buttonText(Painter painter, String text, Modifier modifier, long color, Composer composer, int changed, int defaults) {
        text.getClass();
        Composer startRestartGroup = composer.startRestartGroup(-48484612);
        int dirty = changed | 6;
        if ((changed & 0x30) == 0) {
            dirty |= startRestartGroup.changed(text) ? 32 : 16;
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= startRestartGroup.changed(color) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // Caller bit 0x1000 switches the painter comparison from equals to identity.
            dirty |= ((changed & 0x1000) == 0 ? startRestartGroup.changed(painter) : startRestartGroup.changedInstance(painter)) ? 2048 : 1024;
        }
        Modifier currentModifier;
        // Mask 0x493 keeps bit 0 and the low bits of the text, color and painter slots; skipping
        // happens only at 1170.
        if (startRestartGroup.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Modifier.Companion companion = Modifier.Companion;
            // Example: ButtonContentLambda kind 0 passes defaults 5, and 5 & 4 = 4, so color
            // becomes white; kind 1 passes 1, and 1 & 4 = 0, so its brand color is kept.
            if (colorDefault != 0) {
                color = Color.Companion.getWhite_0d7_KjU();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-48484612, dirty, -1, "com.example.newsapp.ui._common.compose.AppButtonText (AppButton.kt:86)");
            }
            // The row is emitted inline. The measure policy, key hash and locals are gathered
            // first, then a node is created when inserting or reused otherwise, and finally the
            // policy, locals and modifier are written to it.
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, startRestartGroup, 48);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(startRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, companion);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            zh.a_2 constructor = nodeCompanion.getConstructor();
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl(startRestartGroup);
            aj.e.B(nodeCompanion, nodeComposer, rowMeasurePolicy, nodeComposer, currentCompositionLocalMap);
            Updater.set_impl_2(nodeComposer, materializeModifier, aj.e.y(nodeCompanion, nodeComposer, hashCode, nodeComposer));
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            // dirty >> 3 & 0xe moves the text slot into Text's first slot, and dirty & 0x380 keeps
            // color in Text's third slot. 0x30000 settles the constant weight; mask 65498 leaves
            // bits 0, 2 and 5 clear.
            TextKt.Text__4IGK_g(text, null, color, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getTitleMedium(MaterialTheme.INSTANCE.getTypography(startRestartGroup, MaterialTheme.$stable)), startRestartGroup, dirty >> 3 & 0xe | 0x30000 | dirty & 0x380, 0, 65498);
            // Separate group keys keep the icon and no-icon layouts apart when painter switches
            // between null and non-null.
            if (painter != null) {
                startRestartGroup.startReplaceGroup(84585708);
                float baseDimension = AppDimens2.baseDimension;
                SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, new AppDimens().iconSpacing), startRestartGroup, 0);
                // dirty >> 9 & 0xe moves the painter slot into Image's first slot, and 0x30
                // settles the empty description.
                ImageKt.Image(painter, "", null, null, null, 0.0f, null, startRestartGroup, Painter.$stable | 0x30 | dirty >> 9 & 0xe, 124);
            } else {
                startRestartGroup.startReplaceGroup(81163618);
            }
            startRestartGroup.endReplaceGroup();
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The restart lambda gets Modifier.Companion after a run and the passed modifier after
            // a skip.
            currentModifier = companion;
        } else {
            startRestartGroup.skipToGroupEnd();
            currentModifier = modifier;
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new u2_2(currentModifier, text, color, painter, changed, defaults));
        }
    }
}
