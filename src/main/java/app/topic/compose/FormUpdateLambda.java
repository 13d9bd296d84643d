/*
 * Restartable composable body for the topic page intro. Each constructor fixes classId: the one
 * taking a String text sets 1, and invoke's default branch then calls TopicPageIntro. The one
 * taking a CoilPainter sets 0, and invoke then calls TopicPageIntroBody. The onError field holds
 * that String or painter, and invoke casts it by classId, so the cast always matches the
 * constructor that ran.
 */
package app.topic.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.render.CoilPainter;

import kotlin.Unit;

public final class FormUpdateLambda implements zh.p_2 {
    public final int classId;
    public final String newsletterId;
    public final String newsletterType;
    /**
     * Typed as Object because it holds the text when classId is 1 and the CoilPainter when classId
     * is 0.
     */
    public final Object onError;
    public final boolean onSuccess;
    public final boolean onCancel;
    public final Modifier onConfirm;
    public final zh.a_2 onDismiss;
    public final zh.l onLoginClick;
    public final zh.l onRegisterClick;
    public final zh.l dialogState;
    public final zh.a_2 topicPage;
    public final int changed;
    public final int changed1;

    public FormUpdateLambda(String newsletterId, String newsletterType, String onError, boolean onSuccess, boolean onCancel, Modifier onConfirm, zh.a_2 onDismiss, zh.l onLoginClick, zh.l onRegisterClick, zh.l dialogState, zh.a_2 topicPage, int changed, int changed1) {
        this.classId = 1;
        this.newsletterId = newsletterId;
        this.newsletterType = newsletterType;
        this.onError = onError;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onLoginClick = onLoginClick;
        this.onRegisterClick = onRegisterClick;
        this.dialogState = dialogState;
        this.topicPage = topicPage;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.classId) {
            case 0:
                CoilPainter coilPainter = (CoilPainter) this.onError;
                // The second invoke argument is only cast to Integer, which throws if it is null
                // or of another type. Its value is unused, and the stored changed words are passed
                // on instead.
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The two targets take arguments in different orders: TopicPageIntroBody takes the
                // painter second and newsletterType third, while TopicPageIntro takes
                // newsletterType second and the text third. Setting bit 0 with changed | 1 makes
                // the callee recompose instead of skipping, as Compose expects when a restart
                // scope reruns a composable.
                TopicPageIntroKt.TopicPageIntroBody(this.newsletterId, coilPainter, this.newsletterType, this.onSuccess, this.onCancel, this.onConfirm, this.onDismiss, this.onLoginClick, this.onRegisterClick, this.dialogState, this.topicPage, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                break;
            default:
                String text = (String) this.onError;
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                TopicPageIntroKt.TopicPageIntro(this.newsletterId, this.newsletterType, text, this.onSuccess, this.onCancel, this.onConfirm, this.onDismiss, this.onLoginClick, this.onRegisterClick, this.dialogState, this.topicPage, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                break;
        }
        return Unit.INSTANCE;
    }

    public FormUpdateLambda(String newsletterId, CoilPainter coilPainter, String newsletterType, boolean onSuccess, boolean onCancel, Modifier onConfirm, zh.a_2 onDismiss, zh.l onLoginClick, zh.l onRegisterClick, zh.l dialogState, zh.a_2 topicPage, int changed, int changed1) {
        this.classId = 0;
        this.newsletterId = newsletterId;
        this.onError = coilPainter;
        this.newsletterType = newsletterType;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onLoginClick = onLoginClick;
        this.onRegisterClick = onRegisterClick;
        this.dialogState = dialogState;
        this.topicPage = topicPage;
        this.changed = changed;
        this.changed1 = changed1;
    }
}
