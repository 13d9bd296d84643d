/*
 * Packs a small task into one Runnable: the constructor stores a kind code, a target and an
 * argument, and run() switches on the kind, casts both objects to the types that case expects and
 * hands them to one call. The caller must pair each kind with matching target and argument types,
 * because a mismatch shows up only as a ClassCastException when run() executes. Kinds 0 to 12 each
 * have their own case, and every other value, negatives included, falls to the default, which
 * feeds a key-value entry to a two-argument consumer.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.StrictMode;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.perf.metrics.AppStartTrace;

import app.crashlytics.ThrowHelper;
import app.epaper.ui.EPaperAllEditionsFragment;

import callbacks.ResultCallback;

import components.DeferredCollection;
import components.Registrar;

import concurrent.FollowListHelper;
import concurrent.PolicyThreadFactory;

import io.piano.android.cxense.model.Event;

import java.util.concurrent.Callable;

import lazy.LazyValue;
import lazy.LazyValueHandler;

import pairs.KeyValue;
import pairs.PairConsumer;

import paywall.PaywallWebState;

import perfcache.AppBarTitle;

import perfmetrics.AppBarActions;
import perfmetrics.LayoutHelpers;
import perfmetrics.MetricMessage;

import results.Result;

import sdk.SdkServices;

/** Runs one of several small tasks, chosen by {@link #kind}, on a target and an argument. */
public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;
    /**
     * The kind comes last in the parameter list, after target and argument.
     */
    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PaywallHost.onWebState((PaywallWebState) this.target, (PaywallHost) this.argument);
                return;
            case 1:
                EPaperAllEditionsFragment.stopRefreshing((EPaperAllEditionsFragment) this.target, (SwipeRefreshLayout) this.argument);
                return;
            case 2:
                AppBarTitle appBarTitle = (AppBarTitle) this.target;
                Context context = (Context) this.argument;
                // Fills the preferences at most once: a field that is already set, or a null
                // context, leaves the target unchanged.
                if (appBarTitle.sharedPreferences == null && context != null) {
                    appBarTitle.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            case 3:
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.argument;
                int ignored = JobInfoSchedulerService.d;
                // Passing false tells the job scheduler the finished job does not need to be
                // rescheduled.
                service.jobFinished(parameters, false);
                return;
            case 4:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                AppBarActions appBarActions = (AppBarActions) this.argument;
                appStartTrace.e.c((MetricMessage) appBarActions.g(), LayoutHelpers.FOREGROUND_BACKGROUND);
                return;
            case 5:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.target, (Violation) this.argument);
                return;
            case 6:
                FragmentStrictMode.a((String) this.target, (Violation) this.argument);
                return;
            case 7: {
                Registrar registrar = (Registrar) this.target;
                LazyValue value = (LazyValue) this.argument;
                // A registrar takes one value only: once current holds anything but the UNSET
                // marker, a second call goes to the throw helper instead of replacing the value.
                if (registrar.current != Registrar.UNSET) {
                    ThrowHelper.throwIllegalStateException("provide() can be called only once.");
                    return;
                }
                LazyValueHandler handler;
                // Swapping handler and current under the registrar's lock means the handler is
                // taken out once, and other code locking the same object sees both fields change
                // together.
                synchronized (registrar) {
                    handler = registrar.handler;
                    registrar.handler = null;
                    registrar.current = value;
                }
                // The handler runs after the lock is released, so its work does not hold the
                // registrar.
                handler.handle(value);
                return;
            }
            case 8: {
                DeferredCollection collection = (DeferredCollection) this.target;
                LazyValue value = (LazyValue) this.argument;
                synchronized (collection) {
                    // A null values list means the collection is not ready yet, so the LazyValue
                    // is queued unresolved in pending; otherwise get() is called now, still under
                    // the lock, and its result is added.
                    if (collection.values == null) {
                        collection.pending.add(value);
                    } else {
                        collection.values.add(value.get());
                    }
                }
                return;
            }
            case 9:
                PolicyThreadFactory factory = (PolicyThreadFactory) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The factory's priority and, when set, its StrictMode thread policy are applied
                // to the current thread first, so the wrapped runnable runs under them.
                android.os.Process.setThreadPriority(factory.priority);
                if (factory.threadPolicy != null) {
                    StrictMode.setThreadPolicy(factory.threadPolicy);
                }
                runnable.run();
                return;
            case 10:
                Callable callable = (Callable) this.target;
                FollowListHelper future = (FollowListHelper) ((SdkServices) this.argument).future;
                try {
                    // The callable's result completes the future, and any Exception it throws
                    // completes the future exceptionally instead, so no checked exception leaves
                    // run(); an Error is not caught.
                    future.set(callable.call());
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            case 11:
                ((ResultCallback) this.target).accept((Result) this.argument);
                return;
            case 12:
                io.piano.android.cxense.b_2.a((io.piano.android.cxense.b_2) this.target, (Event[]) this.argument);
                return;
            default:
                PairConsumer consumer = (PairConsumer) this.target;
                KeyValue entry = (KeyValue) this.argument;
                // getClass() makes a null consumer throw NullPointerException before the entry is
                // read.
                consumer.getClass();
                consumer.consume(entry.key, entry.value);
                return;
        }
    }
}
