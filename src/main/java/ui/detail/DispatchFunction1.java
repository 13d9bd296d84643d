/*
 * Single zh.l implementation that serves many unrelated one-argument callbacks, chosen by kind,
 * each casting target and argument to the types its branch needs. The app branches handle a video
 * preview drawable, offline-mode actions, paywall offer results, building a zg.e record from
 * ContentValues, and picking a wg.e field by zg.m. Kind 2 returns the target unchanged. The
 * remaining kinds forward to navigation entry decorators or to calls on p.haeg.adnetwork classes
 * and return their results. A kind paired with a target of the wrong type fails with
 * ClassCastException.
 */
package ui.detail;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation3.runtime.NavEntry;
import androidx.navigation3.scene.BackStackAwareLifecycleNavEntryDecoratorKt;
import androidx.navigation3.scene.SceneSetupNavEntryDecorator;

import com.mibefen.sdk.engine.AdBlockReason;
import com.prirador.live.R;
import com.prirador.live.ui.offer.ui.PurAboOfferActivity;
import com.prirador.live.ui.settings.offlinemode.ui.OfflineModeActivity;

import app.compose.CoroutineEffect;

import java.util.Map;

import offer.OfferResult;
import offer.OfferResultError;
import offer.OfferResultLoading;
import offer.PaywallViewModel;

import offlinemode.OfflineModeAction;
import offlinemode.OfflineModeCloseAction;
import offlinemode.OfflineModeCommand;
import offlinemode.OfflineModeLaunchBlock;
import app.offline.OfflineModeState;
import app.offline.OfflineViewModel;

import p.haeg.adnetwork.ae;
import p.haeg.adnetwork.ag_2;
import p.haeg.adnetwork.aw;
import p.haeg.adnetwork.e1_2;
import p.haeg.adnetwork.g4_2;
import p.haeg.adnetwork.gn_2;
import p.haeg.adnetwork.i8_2;
import p.haeg.adnetwork.iw;
import p.haeg.adnetwork.jj_2;
import p.haeg.adnetwork.k1_2;
import p.haeg.w.k1_2$a;
import p.haeg.adnetwork.m1_2;
import p.haeg.adnetwork.me_2;
import p.haeg.adnetwork.nk_2;
import p.haeg.adnetwork.q1_2;
import p.haeg.adnetwork.rw;
import p.haeg.adnetwork.si_2;
import p.haeg.adnetwork.u4_2;
import p.haeg.adnetwork.ud_2;
import p.haeg.adnetwork.vi_2;
import p.haeg.adnetwork.yk_2;

import qm.m0_2;

import flow.o1_2;

public final class DispatchFunction1 implements zh.l {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public final Object target;

    public DispatchFunction1(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        // Branches that only cause side effects return this value.
        jh.z_2 unit = jh.z_2.a;
        // Stays null if the default branch's ordinal matches none of its cases.
        Object selected = null;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    // The video view whose preview listener takes the drawable and an ImageView.
                    app.detail.DetailVideoView detailVideoView = (app.detail.DetailVideoView) target;
                    Drawable drawable = (Drawable) obj;
                    kotlin.jvm.functions.Function2 listener = detailVideoView.getOnPreviewImageLoadedListener();
                    if (listener != null) {
                        listener.invoke(drawable, (ImageView) detailVideoView.findViewById(R.id.detailVideoImage));
                    }
                    return unit;
                }
            case 1:
                {
                    OfflineModeActivity offlineModeActivity = (OfflineModeActivity) target;
                    Object viewModelLazy = offlineModeActivity.viewModelLazy;
                    OfflineModeAction action = (OfflineModeAction) obj;
                    // A close action finishes the activity without touching the view model.
                    if (action instanceof OfflineModeCloseAction) {
                        offlineModeActivity.finish();
                    } else if (action.equals(OfflineModeCommand.ENABLE)) {
                        OfflineViewModel viewModel = (OfflineViewModel) ((jh.g_2) viewModelLazy).getValue();
                        rk.b0_2 viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                        rk.d0_2.C(viewModelScope, yk.d_2.d, null, new OfflineModeLaunchBlock(viewModel, offlineModeActivity, false, null), 2);
                    } else if (action.equals(OfflineModeCommand.UPDATE)) {
                        OfflineViewModel viewModel = (OfflineViewModel) ((jh.g_2) viewModelLazy).getValue();
                        rk.b0_2 viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                        rk.d0_2.C(viewModelScope, yk.d_2.d, null, new OfflineModeLaunchBlock(viewModel, offlineModeActivity, true, null), 2);
                    } else if (action.equals(OfflineModeCommand.DISABLE)) {
                        OfflineViewModel offlineViewModel = (OfflineViewModel) ((jh.g_2) viewModelLazy).getValue();
                        // The offline session is ended before the state is rebuilt, so the state
                        // that follows reads the preference value as it is after that call.
                        offlineViewModel.offlineHelper.endOfflineMode();
                        o1_2 stateFlow = offlineViewModel.offlineFlow;
                        // Retry until the new state is set without a concurrent change.
                        while (true) {
                            Object value = stateFlow.getValue();
                            boolean offlineModeIsEnabled = offlineViewModel.preferences.getOfflineModeIsEnabled();
                            // The new state pairs the stored offline-mode preference with false
                            // for its second field. The value is re-read on every pass so that a
                            // retry never overwrites a newer value.
                            if (stateFlow.i(value, new OfflineModeState(offlineModeIsEnabled, false))) {
                                break;
                            }
                        }
                    } else {
                        // Any other action returns null instead of unit after calling m0_2.p().
                        m0_2.p();
                        unit = null;
                    }
                    return unit;
                }
            case 2:
                {
                    nl.b_2 serializer = (nl.b_2) target;
                    // The argument is ignored.
                    return serializer;
                }
            case 3:
                // Kinds 3 to 26 forward straight to the named method and return its result. Kinds
                // 6, 15, 18 and 20 unbox a Boolean, so a null argument throws
                // NullPointerException.
                return BackStackAwareLifecycleNavEntryDecoratorKt.a((NavEntry) target, (NavEntry) obj);
            case 4:
                return SceneSetupNavEntryDecorator.d(obj, (Map) target);
            case 5:
                return ae.a((u2.d_2) target, (t2.p_2) obj);
            case 6:
                return ((ae) target).a(((Boolean) obj).booleanValue());
            case 7:
                return ((ag_2.a_2) target).a((WebView) obj);
            case 8:
                return ((aw.a_2) target).a((WebView) obj);
            case 9:
                return e1_2.p((e1_2) target, (t2.p_2) obj);
            case 10:
                return g4_2.g((g4_2) target, (WebView) obj);
            case 11:
                return ((gn_2) target).a(obj);
            case 12:
                return ((i8_2.a_2) target).a((WebView) obj);
            case 13:
                return iw.g((iw) target, (WebView) obj);
            case 14:
                return ((jj_2) target).a((AdBlockReason[]) obj);
            case 15:
                return ((k1_2) target).a(((Boolean) obj).booleanValue());
            case 16:
                return k1_2$a.a((e3.a_2) target, (t2.p_2) obj);
            case 17:
                return ((m1_2) target).a((WebView) obj);
            case 18:
                return ((me_2) target).a(((Boolean) obj).booleanValue());
            case 19:
                return ((nk_2) target).d((Activity) obj);
            case 20:
                return ((q1_2) target).a(((Boolean) obj).booleanValue());
            case 21:
                return rw.g((rw) target, (WebView) obj);
            case 22:
                return ((si_2) target).d(obj);
            case 23:
                return u4_2.g((u4_2) target, (WebView) obj);
            case 24:
                return ud_2.d((ud_2) target, (t2.p_2) obj);
            case 25:
                return ((vi_2) target).d(obj);
            case 26:
                return ((yk_2) target).a((WebView) obj);
            case 27:
                {
                    PurAboOfferActivity purAboOfferActivity = (PurAboOfferActivity) target;
                    OfferResult offerResult = (OfferResult) obj;
                    // A loading result clears the pending auth flow and closes the offer screen.
                    if (offerResult instanceof OfferResultLoading) {
                        purAboOfferActivity.getViewModel().setAuthFlowPending(false);
                        purAboOfferActivity.finish();
                    } else if (offerResult instanceof OfferResultError) {
                        purAboOfferActivity.getViewModel().setAuthFlowPending(false);
                        PaywallViewModel viewModel = purAboOfferActivity.getViewModel();
                        // An error result clears the pending flag and launches CoroutineEffect
                        // variant 10 on the view model scope with the view model's own scope
                        // argument.
                        rk.d0_2.C(ViewModelKt.getViewModelScope(viewModel), viewModel.scope, null, new CoroutineEffect(viewModel, purAboOfferActivity, null, 10), 2);
                    } else {
                        // Any other result type returns null after calling m0_2.p().
                        m0_2.p();
                        unit = null;
                    }
                    return unit;
                }
            case 28:
                {
                    wg.d_2 store = (wg.d_2) target;
                    ContentValues contentValues = (ContentValues) obj;
                    String string = contentValues.getAsString("data");
                    // getAsLong returns null for a missing or unconvertible value, so a row
                    // without time makes longValue throw. isSent is unboxed the same way. _id
                    // stays a nullable Long.
                    Long lAsLong = contentValues.getAsLong("time");
                    long jLongValue = lAsLong.longValue();
                    Long lAsLong2 = contentValues.getAsLong("_id");
                    Boolean boolAsBoolean = contentValues.getAsBoolean("isSent");
                    boolean isSent = boolAsBoolean;
                    return new zg.e(string, jLongValue, lAsLong2, isSent);
                }
            default:
                {
                    wg.e source = (wg.e) target;
                    zg.m type = (zg.m) obj;
                    // Maps the ordinal to a source field: 0 to m, 1 to j, 2 to k, 3 to l_2 and 4
                    // to i. For example, ordinal 2 returns source.k.
                    int ordinal = type.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        selected = source.i;
                                    } else {
                                        m0_2.p();
                                    }
                                } else {
                                    selected = source.l_2;
                                }
                            } else {
                                selected = source.k;
                            }
                        } else {
                            selected = source.j;
                        }
                    } else {
                        selected = source.m;
                    }
                    return selected;
                }
        }
    }
}
