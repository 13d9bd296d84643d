/*
 * Runs one of nine small suspend bodies against a single captured target object; `$r8$classId`
 * picks the body. The coroutine runtime calls `invoke`, which goes through `create` to build a
 * fresh instance with the same id and target and then runs `invokeSuspend` on it. The receiver
 * argument is never stored. The bodies cover a paywall "loaded" analytics event, a bookmarks
 * refresh, cache upkeep under a lock, starting a license load, pushing capping lock status to
 * registered delegates and ending offline mode. No body passes its continuation on, so each runs
 * to completion in one `invokeSuspend` call.
 */
package app.paywall;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import app.analytics.PianoAnalytics;
import app.analytics.PianoTracker;
import app.auth2.AuthViewModel;
import app.capping.DelegateHolder;
import app.capping3.CappingManager;
import app.capping3.RunningState;
import app.signature.AdSdkResolver;
import app.state.ArticleViewModel;
import app.analytics.AnalyticsTracker;
import app.ui.common.AppUtils;
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import licenses.ui.LicensesLoaded;
import licenses.ui.LicensesViewModel;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CoroutineTask extends SuspendLambda implements Function2 {
    /**
     * Fixed at construction, picks the body, and is copied into every instance that `create`
     * makes.
     */
    public final int $r8$classId;
    /**
     * The single captured object. Its expected type depends on `$r8$classId`, and a mismatch shows
     * up as a `ClassCastException` in `create` or `invokeSuspend`.
     */
    public final Object target;

    /**
     * The 2 passed to `super` is the lambda's arity, matching the receiver-plus-continuation call
     * shape of `Function2`.
     */
    public CoroutineTask(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The `obj` argument (the coroutine receiver) is ignored; only the continuation plus this
        // instance's target and id carry over. Ids outside 0–7 fall to the default branch and are
        // rebuilt as id 8, so the target must then be an `AuthViewModel`.
        switch (this.$r8$classId) {
            case 0:
                return new CoroutineTask((Context) this.target, continuation, 0);
            case 1:
                return new CoroutineTask((BookmarksFragment) this.target, continuation, 1);
            case 2:
                return new CoroutineTask((c0.e) this.target, continuation, 2);
            case 3:
                return new CoroutineTask((f7.g_2) this.target, continuation, 3);
            case 4:
                return new CoroutineTask((ArticleViewModel) this.target, continuation, 4);
            case 5:
                return new CoroutineTask((LicensesViewModel) this.target, continuation, 5);
            case 6:
                return new CoroutineTask((Application) this.target, continuation, 6);
            case 7:
                return new CoroutineTask((CappingManager) this.target, continuation, 7);
            default:
                return new CoroutineTask((AuthViewModel) this.target, continuation, 8);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Ids 2, 3 and 6 return whatever `invokeSuspend` produces, and all other ids discard it
        // and return `Unit`. The first argument's cast differs by id (`CoroutineScope`,
        // `AnalyticsTracker` or `f7.g_2`), but it only has to pass the cast, since `create` drops
        // it.
        switch (this.$r8$classId) {
            case 0:
                CoroutineTask coroutineTask = (CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            case 1:
                CoroutineTask coroutineTask2 = (CoroutineTask) create((AnalyticsTracker) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                coroutineTask2.invokeSuspend(unit2);
                return unit2;
            case 2:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((CoroutineTask) create((f7.g_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                CoroutineTask coroutineTask3 = (CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                coroutineTask3.invokeSuspend(unit3);
                return unit3;
            case 5:
                CoroutineTask coroutineTask4 = (CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                coroutineTask4.invokeSuspend(unit4);
                return unit4;
            case 6:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                // Builds the instance directly instead of through `create`. The resulting instance
                // is the same, but the first argument is never cast.
                CoroutineTask coroutineTask5 = new CoroutineTask((CappingManager) this.target, (Continuation) obj2, 7);
                Unit unit5 = Unit.INSTANCE;
                coroutineTask5.invokeSuspend(unit5);
                return unit5;
            default:
                CoroutineTask coroutineTask6 = (CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                coroutineTask6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // Rethrows if the resumed value is a failure; every body starts this way.
                ResultKt.throwOnFailure(obj);
                PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
                Context context = (Context) this.target;
                // Dereferences the context so that a null target fails here with
                // `NullPointerException` before any tracker lookup.
                context.getClass();
                // When tracking is disabled, no tracker is fetched and nothing is sent; the body
                // still returns `Unit`.
                if (PianoAnalytics.trackingEnabled) {
                    Pair[] pairs = new Pair[3];
                    PianoTracker tracker = (PianoTracker) PianoAnalytics.getTracker(context, null);
                    // The first attribute goes through `AdSdkResolver.toPair` together with the
                    // tracker, while the other two are built as plain `Pair`s.
                    pairs[0] = AdSdkResolver.toPair(tracker, "event_classification", "paywall");
                    pairs[1] = new Pair("event_placement", "content_composer_prirador");
                    pairs[2] = new Pair("mv_test", "composer");
                    // The three pairs are passed through `kh.i0_2.t` and sent with an event named
                    // "loaded".
                    tracker.trackEvent("loaded", kh.i0_2.t(pairs));
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                ((BookmarksFragment) this.target).refreshBookmarks();
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                c0.e cache = (c0.e) this.target;
                // Everything below runs while holding the monitor of `cache.k`, so it cannot
                // interleave with other code synchronizing on that object. Nothing runs unless `p`
                // is true and `q` is false.
                synchronized (cache.k) {
                    if (cache.p) {
                        if (cache.q) {
                            return Unit.INSTANCE;
                        }
                        // An `IOException` from `S` is caught and recorded in `r`, so the second
                        // step still runs after the first fails.
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            cache.S();
                        } catch (IOException unused) {
                            cache.r = true;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // rewrite the journal once enough operations have piled up
                            if (cache.m >= 2000) {
                                cache.U();
                            }
                        } catch (IOException unused2) {
                            // On failure, `s` is set and `n` is replaced with a new `qm.c0_2`
                            // built around a fresh `qm.d_2`.
                            cache.s = true;
                            qm.d_2 sink = new qm.d_2();
                            cache.n = new qm.c0_2(sink);
                        }
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                ResultKt.throwOnFailure(obj);
                // Returns the target itself, so for this id `invoke` yields the captured object.
                return (f7.g_2) this.target;
            case 4:
                ResultKt.throwOnFailure(obj);
                ((ArticleViewModel) this.target).consentManager.meteringStore.getMeteringDate();
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure(obj);
                LicensesViewModel licensesViewModel = (LicensesViewModel) this.target;
                // Skips the launch when licenses are already loaded, so repeated runs do not
                // reload them; any other state value starts a new load.
                if (!(licensesViewModel.uiState.getValue() instanceof LicensesLoaded)) {
                    // The load runs as a separate coroutine in the view model's scope, so this
                    // body returns without waiting for it.
                    coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(licensesViewModel), null, null, new CoroutineBlock(licensesViewModel, null, 27), 3);
                }
                return Unit.INSTANCE;
            case 6:
                ResultKt.throwOnFailure(obj);
                // The value from `kh.t.Q0` becomes the coroutine's result instead of `Unit`.
                return kh.t.Q0((Application) this.target);
            case 7:
                ResultKt.throwOnFailure(obj);
                CappingManager cappingManager = (CappingManager) this.target;
                // Holders are held weakly. References whose holder was collected are skipped, not
                // removed from the queue.
                for (WeakReference weakReference : (ArrayList<WeakReference>) cappingManager.queue) {
                    DelegateHolder delegateHolder = (DelegateHolder) weakReference.get();
                    if (delegateHolder != null) {
                        AppUtils appUtils = cappingManager.timer;
                        appUtils.getClass();
                        // Logs the timer's described state once per live holder, before that
                        // holder is updated.
                        wn.e.a.d("Capping lock status: ".concat(appUtils.describeState()));
                        uk.o1_2 stateFlow = delegateHolder.delegate.lockedState;
                        // Every live holder gets the same flag, which is true exactly when the
                        // timer is a `RunningState`.
                        boolean locked = appUtils instanceof RunningState;
                        stateFlow.getClass();
                        // The `Boolean` is handed to the holder's `lockedState` through `k`, with
                        // null as the first argument.
                        stateFlow.k(null, Boolean.valueOf(locked));
                    }
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                ((AuthViewModel) this.target).offlineHelper.endOfflineMode();
                return Unit.INSTANCE;
        }
    }
}
