/*
 * Shows a Material AlertDialog only while the isOpen state holds true, and emits nothing while it
 * is false. The optional title and text become composable slot lambdas only when they are
 * non-null, while the buttons slot gets both action lists and isOpen. A change to each parameter
 * is recorded in a dirty bit set so that an unchanged call can be skipped. A restart scope keeps
 * every argument so the runtime can recompose this call on its own.
 */
package ui.common.compose;

import androidx.compose.material.AndroidAlertDialog_androidKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.t5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.AnnotatedString;

import app.paywall.ComposeLambda;
import app.theme.AppColors;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public abstract class HbDialogKt {
    /**
     * text pairs an AnnotatedString with a Function1 link handler. Bit 1 of $default means the
     * caller left out modifier.
     */
    public static final void HbDialog(Modifier modifier, MutableState isOpen, final String title, final Pair text, final List actions, final List secondaryActions, Composer $composer, final int $changed, final int $default) {
        int $dirty;
        isOpen.getClass();
        Composer $composer2 = $composer.startRestartGroup(1081410576);
        Modifier modifier2 = modifier;
        // Each parameter has a three-bit slot in $dirty, where 4 means changed and 2 means
        // unchanged. For example, a changed title adds 256 and an unchanged one adds 128. A
        // defaulted modifier is marked with 6 without being compared.
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(modifier) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(isOpen) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(title) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(text) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            // changedInstance compares the lists by reference, so a new list with equal contents
            // still counts as changed.
            $dirty |= $composer2.changedInstance(actions) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= $composer2.changedInstance(secondaryActions) ? 131072 : 65536;
        }
        // The mask picks bit 0 and the unchanged bit of all six slots: 2+16+128+1024+8192+65536 =
        // 74898. A match means every argument is unchanged and nothing forces a run, so the body
        // is skipped.
        if (!$composer2.shouldExecute(($dirty & 74899) != 74898, $dirty & 1)) {
            $composer2.skipToGroupEnd();
        } else {
            // The default modifier is resolved only after the skip test.
            if (($default & 1) != 0) {
                modifier2 = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1081410576, $dirty, -1, "com.prirador.live.ui._common.compose.HbDialog (HbDialog.kt:40)");
            }
            // The open branch and the closed branch use different group keys, so their remembered
            // slots stay apart when isOpen flips.
            if (!((Boolean) isOpen.getValue()).booleanValue()) {
                $composer2.startReplaceGroup(-248612430);
            } else {
                $composer2.startReplaceGroup(-246856001);
                Shape rectangleShape = RectangleShapeKt.getRectangleShape();
                long brandColor = AppColors.getBrandColor(MaterialTheme.INSTANCE.getColors($composer2, MaterialTheme.$stable));
                ComposableLambda function2;
                // Each null check opens its own group, so switching between a null title and a
                // present one keeps the remembered lambda in a stable slot.
                if (title == null) {
                    $composer2.startReplaceGroup(-246734296);
                    $composer2.endReplaceGroup();
                    function2 = null;
                } else {
                    $composer2.startReplaceGroup(-246734295);
                    function2 = ComposableLambdaKt.rememberComposableLambda(-795483482, true, new ContentLambda(title, 0), $composer2, 54);
                    $composer2.endReplaceGroup();
                }
                ComposableLambda function22;
                if (text == null) {
                    $composer2.startReplaceGroup(-246379346);
                    $composer2.endReplaceGroup();
                    function22 = null;
                } else {
                    $composer2.startReplaceGroup(-246379345);
                    AnnotatedString annotatedText = (AnnotatedString) text.getFirst();
                    Function1 onLinkClick = (Function1) text.getSecond();
                    function22 = ComposableLambdaKt.rememberComposableLambda(-1044363443, true, new androidx.compose.foundation.text.input.internal.selection.j(annotatedText, onLinkClick, 7), $composer2, 54);
                    $composer2.endReplaceGroup();
                }
                // The dismiss callback is created on first composition, and the same instance is
                // reused after that.
                Object objRememberedValue = $composer2.rememberedValue();
                if (objRememberedValue == Composer.Companion_2.getEmpty()) {
                    objRememberedValue = new ConsentProvider(0);
                    $composer2.updateRememberedValue(objRememberedValue);
                }
                Function0 function02 = (Function0) objRememberedValue;
                // The modifier's slot moves from the first parameter position to the third by a
                // six-bit shift: a changed value of 4 becomes 256, which stays inside the mask
                // 896.
                AndroidAlertDialog_androidKt.AlertDialog_wqdebIU(function02, ComposableLambdaKt.rememberComposableLambda(2113696995, true, new ComposeLambda(actions, secondaryActions, isOpen, 5), $composer2, 54), modifier2, function2, function22, rectangleShape, brandColor, 0L, null, $composer2, (($dirty << 6) & 896) | 196662, 384);
            }
            $composer2.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns a scope only when recomposition can happen; that scope then
        // receives an object holding every argument and both flag sets.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new t5_2(modifier2, isOpen, title, text, actions, secondaryActions, $changed, $default, 1));
        }
    }
}
