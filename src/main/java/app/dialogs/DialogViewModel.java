/*
 * Records which dialog request is in effect and turns requests into fragments shown on the current
 * activity. state starts as a DialogState with no action, and stateFlow wraps it for readers. The
 * constructor registers lifecycle callbacks built from this view model, and onCleared unregisters
 * them. showDialog reads activityRef, then either shows a fragment through the activity's support
 * fragment manager or, for TopicsLoginRegisterDialog, writes the action into state. reset puts a
 * DialogState with a null action back.
 */
package app.dialogs;

import app.deeplink.LimitReachedDialog;

import app.paywall.PaywallBottomSheet;

import app.paywall2.MeteringStartSheet;

import app.share.ShareGiveawayDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModel;

import com.google.firebase.messaging.h;

import qm.m0_2;

import flow.o1_2;
import flow.q;
import flow.z0_2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class DialogViewModel extends ViewModel {
    /**
     * Held weakly so this view model does not keep an activity reachable; a missing or cleared
     * reference makes showDialog return null.
     */
    public WeakReference activityRef;
    public final o1_2 state = q.c(new DialogState((DialogAction) null));
    public final z0_2 stateFlow = new z0_2(this.state);

    private final Application application;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public DialogViewModel(Application application) {
        this.application = application;
        // The callbacks object is kept in a field so that onCleared can pass the same instance to
        // unregister.
        this.lifecycleCallbacks = new h(this);
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    @Override
    protected final void onCleared() {
        // Without this the application would keep calling the callbacks after the view model is
        // cleared.
        this.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        super.onCleared();
    }

    public final void reset() {
        o1_2 mutableStateFlow;
        Object obj;
        // Rereads the current value and calls i again until it returns true for that value and a
        // new DialogState with a null action; the value read is not otherwise used.
        do {
            mutableStateFlow = this.state;
            obj = mutableStateFlow.getValue();
        } while (!mutableStateFlow.i(obj, new DialogState((DialogAction) null)));
    }

    /**
     * Returns the shown fragment, or null in four cases: there is no live AppCompatActivity, its
     * state is already saved, the action goes through state, or the action is unknown. action must not be null, because the
     * AntiFraud branch calls equals on it.
     */
    public final AppCompatDialogFragment showDialog(DialogAction action) {
        WeakReference weakReference = this.activityRef;
        if (weakReference != null) {
            Activity activity = (Activity) weakReference.get();
            // A plain Activity that is not an AppCompatActivity gets no dialog, since the fragment
            // manager comes from AppCompatActivity.
            if (activity != null && activity instanceof AppCompatActivity) {
                AppCompatDialogFragment fragment;
                // Branches are tried in order and the first match builds the fragment; the
                // metering and paywall sheets take the action's data as is, and the paywall sheet
                // also takes the activity.
                if (action instanceof StartMeteringDialogAction) {
                    fragment = new MeteringStartSheet(((StartMeteringDialogAction) action).data);
                } else if (action instanceof PaywallDialogAction) {
                    fragment = new PaywallBottomSheet(activity, ((PaywallDialogAction) action).data);
                } else if (action.equals(AntiFraudDialogAction.INSTANCE)) {
                    fragment = new LimitReachedDialog();
                } else if (action instanceof ShareDialogAction) {
                    ShareDialogAction shareDialogAction = (ShareDialogAction) action;
                    String str = shareDialogAction.articleCmsId;
                    String str2 = shareDialogAction.articleTitle;
                    ShareGiveawayDialog shareDialog = new ShareGiveawayDialog();
                    // The article id and title reach the dialog only as Bundle arguments under the
                    // keys shareCmsId and shareTitle.
                    Bundle bundle = new Bundle();
                    bundle.putString("shareCmsId", str);
                    bundle.putString("shareTitle", str2);
                    shareDialog.setArguments(bundle);
                    fragment = shareDialog;
                } else {
                    if (!(action instanceof TopicsLoginRegisterDialog)) {
                        m0_2.p();
                        return null;
                    }
                    // This action is shown through the state instead of a fragment
                    o1_2 mutableStateFlow;
                    Object value;
                    do {
                        mutableStateFlow = this.state;
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.i(value, new DialogState(action)));
                    // Leaving fragment null skips the show step below, so this branch returns null
                    // after updating state.
                    fragment = null;
                }
                if (fragment != null) {
                    // A fragment transaction cannot be committed once state is saved, so the
                    // dialog is dropped here instead; the caller sees the same null as in the
                    // other cases.
                    if (((AppCompatActivity) activity).getSupportFragmentManager().isStateSaved()) {
                        return null;
                    }
                    // No tag is passed, so the shown fragment cannot later be found by tag.
                    fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), (String) null);
                    return fragment;
                }
            }
        }
        return null;
    }
}
