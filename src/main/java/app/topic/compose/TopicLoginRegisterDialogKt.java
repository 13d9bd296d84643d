/*
 * Composable that shows an HbDialog for a topic, with buttons labelled from the registration,
 * login and abort string resources. It first works out which arguments changed and skips the body
 * when Compose reports nothing to do. Otherwise it builds the header from a string resource plus
 * the topic name, a text pair, a one-button register list and a login-plus-abort list. Button
 * callbacks are remembered across recompositions and rebuilt only when their key changes.
 */
package app.topic.compose;

import androidx.compose.material3.e1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;

import com.prirador.live.R;

import app.di2.AppModule;

import ui.common.compose.HbDialogKt;
import ui.common.compose.StringCallbackAction;

import java.util.List;

public abstract class TopicLoginRegisterDialogKt {
    public static final void TopicLoginRegisterDialog(String topicName, MutableState dialogState, zh.l onRegisterClick, zh.l onLoginClick, zh.a_2 onDismiss, Modifier modifier, Composer composer, int changed) {
        // Each getClass() throws NullPointerException on a null argument before any group is
        // started.
        topicName.getClass();
        dialogState.getClass();
        onRegisterClick.getClass();
        onLoginClick.getClass();
        onDismiss.getClass();
        Composer restartGroup = composer.startRestartGroup(565583881);
        // Collect which arguments changed since the last composition.
        int dirty;
        // Each argument owns a three-bit slot in changed. When the caller left a slot unset, the
        // composer is asked and the slot gets the "changed" or "unchanged" bit. For example,
        // topicName gets 4 or 2 in bits 1–2, and dialogState gets 32 or 16.
        if ((changed & 6) == 0) {
            dirty = changed | (restartGroup.changed(topicName) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartGroup.changed(dialogState) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // changedInstance compares the callbacks by identity rather than by equals.
            dirty |= restartGroup.changedInstance(onRegisterClick) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartGroup.changedInstance(onLoginClick) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartGroup.changedInstance(onDismiss) ? 16384 : 8192;
        }
        // 196608 sets bits 16 and 17, the modifier's slot, so the modifier never leaves bit 16
        // clear in the skip test below.
        int flags = dirty | 196608;
        Modifier modifier2;
        // 74899 selects bit 0 plus the low bit of each slot. The body is skipped only when the
        // result is exactly 74898, meaning every argument reported unchanged and bit 0 (forced
        // recomposition) is clear.
        if (restartGroup.shouldExecute((flags & 74899) != 74898, flags & 1)) {
            Modifier.Companion companion = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(565583881, flags, -1, "com.prirador.live.ui.topic.ui.compose.TopicLoginRegisterDialog (TopicLoginRegisterDialog.kt:23)");
            }
            String loginNow = StringResources_androidKt.stringResource(R.string.my_news_login_register_dialog_login_now, restartGroup, 6);
            String registrationTitle = StringResources_androidKt.stringResource(R.string.registration_title, restartGroup, 6);
            StringBuilder sb = new StringBuilder();
            sb.append(StringResources_androidKt.stringResource(R.string.my_news_login_register_dialog_header, restartGroup, 6));
            sb.append(" ");
            sb.append(topicName);
            sb.append(".");
            // For example, topicName "Sport" gives the header resource text, a space, Sport and a
            // full stop.
            String header = sb.toString();
            AnnotatedString annotatedString = new AnnotatedString(StringResources_androidKt.stringResource(R.string.my_news_login_register_dialog_text, restartGroup, 6), null, 2, null);
            Object rememberedValue = restartGroup.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            // Nothing keys this value, so the AppModule(5) object is created on the first
            // composition only and reused afterwards.
            if (rememberedValue == composerCompanion.getEmpty()) {
                rememberedValue = new AppModule(5);
                restartGroup.updateRememberedValue(rememberedValue);
            }
            jh.j textPair = new jh.j(annotatedString, (zh.l) rememberedValue);
            // (flags & 896) == 256 means onRegisterClick's slot reports a change. The
            // non-short-circuit | keeps changed(registrationTitle) running on every composition,
            // so the composer's stored key stays in step.
            boolean registerChanged = (flags & 896) == 256 | restartGroup.changed(registrationTitle);
            Object rememberedValue2 = restartGroup.rememberedValue();
            if (registerChanged || rememberedValue2 == composerCompanion.getEmpty()) {
                rememberedValue2 = new StringCallbackAction(1, registrationTitle, onRegisterClick);
                restartGroup.updateRememberedValue(rememberedValue2);
            }
            List registerButtons = cn.c.u(new jh.j(registrationTitle, (zh.a_2) rememberedValue2));
            boolean loginChanged = (flags & 7168) == 2048 | restartGroup.changed(loginNow);
            Object rememberedValue3 = restartGroup.rememberedValue();
            if (loginChanged || rememberedValue3 == composerCompanion.getEmpty()) {
                rememberedValue3 = new StringCallbackAction(2, loginNow, onLoginClick);
                restartGroup.updateRememberedValue(rememberedValue3);
            }
            jh.j loginPair = new jh.j(loginNow, (zh.a_2) rememberedValue3);
            String abort = StringResources_androidKt.stringResource(R.string.dialog_abort, restartGroup, 6);
            // The abort callback is keyed only on onDismiss. Its label is looked up separately and
            // is not part of the key.
            boolean dismissChanged = (57344 & flags) == 16384;
            Object rememberedValue4 = restartGroup.rememberedValue();
            if (dismissChanged || rememberedValue4 == composerCompanion.getEmpty()) {
                rememberedValue4 = new androidx.navigation.internal.b_2(14, onDismiss);
                restartGroup.updateRememberedValue(rememberedValue4);
            }
            jh.j[] pairs = new jh.j[2];
            pairs[0] = loginPair;
            pairs[1] = new jh.j(abort, (zh.a_2) rememberedValue4);
            // The second-to-last argument moves the modifier's slot (bits 16–18) down to bits 1–3
            // and keeps dialogState's slot at bits 4–6, matching HbDialog's first two parameters.
            HbDialogKt.HbDialog(companion, dialogState, header, textPair, registerButtons, cn.c.v(pairs), restartGroup, flags >> 15 & 14 | flags & 112, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // When the body ran, the restart scope is given Modifier.Companion. When it was
            // skipped, the caller's modifier is passed on.
            modifier2 = companion;
        } else {
            restartGroup.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdateScope endRestartGroup = restartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The scope receives an object built from the original arguments and the original
            // changed value, not the computed flags.
            endRestartGroup.updateScope(new e1_2(topicName, dialogState, onRegisterClick, onLoginClick, onDismiss, modifier2, changed, 6));
        }
    }
}
