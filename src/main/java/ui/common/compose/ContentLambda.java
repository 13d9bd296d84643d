/*
 * Holds two composable bodies that draw a string, chosen by kind and invoked by the Compose
 * runtime with a composer and a changed-flags integer. Kind 0 draws the string as bold title-large
 * text tinted with the theme's icon color, and HbDialog builds it this way for its title slot. Any
 * other kind emits a Box centred inside theme padding and draws the string in body-large style
 * inside it. Both bodies skip their work when the runtime reports that nothing changed.
 */
package ui.common.compose;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import app.theme.AppColors;
import app.theme.AppDimens2;
import app.theme.AppTypography;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import util.ComposeNodeHelper;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final String text;

    public ContentLambda(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object $changed) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) $changed;
                // A value of 2 in the low two bits means the lambda's inputs are unchanged, so the
                // body is skipped with skipToGroupEnd; any other value runs it.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This trace key is the same key that HbDialog passes to
                        // rememberComposableLambda for the title.
                        ComposerKt.traceEventStart(-795483482, changed, -1, "com.prirador.live.ui._common.compose.HbDialog.<anonymous>.<anonymous> (HbDialog.kt:48)");
                    }
                    TextStyle textStyleGetTitleLarge = AppTypography.getTitleLarge(MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable));
                    FontWeight fontWeightBold = FontWeight.Companion.getBold();
                    // Only the tint, the bold weight and the style are supplied; the null and zero
                    // arguments fall to Text's defaults, which the last mask marks as omitted.
                    TextKt.Text__4IGK_g(this.text, null, AppColors.getIconTint(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable)), 0L, null, fontWeightBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleGetTitleLarge, composer, 196608, 0, 65498);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) $changed;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-492936401, changed, -1, "com.prirador.live.ui.mynews.ui.TopicChip.<anonymous> (MyNewsOverviewScreen.kt:365)");
                    }
                    Alignment alignmentCenter = Alignment.Companion_2.getCenter();
                    Modifier modifier = Modifier.Companion_2;
                    // Both the horizontal and the vertical padding come from the theme's
                    // dimensions, so the inner spacing follows the theme.
                    modifier = PaddingKt.padding_VpY3zN4(modifier, AppDimens2.getDimens(MaterialTheme.INSTANCE).horizontalPadding, AppDimens2.getDimens(MaterialTheme.INSTANCE).verticalPadding);
                    // Centre alignment with propagateMinConstraints false lets the text measure
                    // smaller than the Box's minimum size.
                    MeasurePolicy measurePolicyMaybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignmentCenter, false);
                    // The composite key hash identifies this node's position in the composition
                    // and is stored on the node further down.
                    int iHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifierMaterializeModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
                    Function0 function0 = companion.getConstructor();
                    // Creating a node needs an applier; when there is none, invalidApplier throws.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // On first insertion a new layout node is built with the constructor; on
                    // recomposition the existing node is reused instead.
                    if (composer.getInserting()) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    Composer boxComposer = Updater.constructor_impl(composer);
                    // The measure policy, composition locals, key hash and modifier must be
                    // written to the node after it is started or reused and before endNode closes
                    // it.
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion, boxComposer, measurePolicyMaybeCachedBoxMeasurePolicy, boxComposer, localMap);
                    Updater.set_impl_2(boxComposer, modifierMaterializeModifier, ComposeNodeHelper.setCompositeKeyHash(companion, boxComposer, iHashCode, boxComposer));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    String str = this.text;
                    TextStyle textStyleGetBodyLarge = AppTypography.getBodyLarge(composer == null ? null : MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable));
                    TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleGetBodyLarge, composer, 0, 0, 65534);
                    // Closes the node opened by startReusableNode. The two calls must stay paired,
                    // or the groups that follow would be attached under the wrong node.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
