/*
 * Suspend lambda bound to a MainActivity that, when invoked with a coroutine scope, passes the
 * activity's MainActivityFlowCollector blocks to d0_2.C along with that scope. Invocation goes
 * through create, which makes a fresh instance of the same variant holding the scope, then runs
 * invokeSuspend once on that copy. The body returns Unit without suspending, and the variant given
 * to the constructor selects which group of collectors is handed over.
 */
package app.main;

import com.prirador.live.MainActivity;

import jh.Unit;
import jh.a_2;

import oh.Continuation;

import qh.SuspendLambda;

import rk.CoroutineScope;
import rk.d0_2;

import zh.Function2;

public final class StartupTask extends SuspendLambda implements Function2 {

    /**
     * 0 selects the larger collector group; any other value selects the two-collector group.
     */
    public final int variant;
    /**
     * Receiver scope, null on the instance built by the constructor and set only on copies made by
     * create.
     */
    public Object scope;
    public final MainActivity activity;

    public StartupTask(MainActivity mainActivity, Continuation continuation, int i) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The branches differ only in the variant given to the copy; a fresh instance per call
        // keeps each scope apart from this template.
        switch (this.variant) {
            case 0:
                StartupTask mainActivityStartupTask = new StartupTask(this.activity, continuation, 0);
                mainActivityStartupTask.scope = obj;
                return mainActivityStartupTask;
            default:
                StartupTask mainActivityStarTask = new StartupTask(this.activity, continuation, 1);
                mainActivityStarTask.scope = obj;
                return mainActivityStarTask;
        }
    }

    @Override // zh.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches do the same work; variant 0 casts the first argument to CoroutineScope
        // before create, while the other variant passes it uncast.
        switch (this.variant) {
            case 0:
                break;
            default:
                StartupTask mainActivityStarTask = (StartupTask) create(obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                // The return value of invokeSuspend is dropped because both of its branches finish
                // by returning Unit.
                mainActivityStarTask.invokeSuspend(unit);
                return unit;
        }
        StartupTask mainActivityStartupTask = (StartupTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit2 = Unit.INSTANCE;
        mainActivityStartupTask.invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Variant 0 launches the collectors 4..12 and 1..3, any other variant launches 13 and 14
        switch (this.variant) {
            case 0: {
                a_2.f(obj);
                MainActivity mainActivity = this.activity;
                // Each call passes the stored scope, two nulls, a new collector for this activity
                // and the flag value 3; the integer given to each collector's constructor tells
                // them apart.
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 4), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 5), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 6), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 7), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 8), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 9), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 10), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 11), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 12), 3);
                // Collectors 1 to 3 are handed over after 4 to 12, in this order.
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 1), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 2), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 3), 3);
                return Unit.INSTANCE;
            }
            default: {
                a_2.f(obj);
                MainActivity mainActivity = this.activity;
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 13), 3);
                d0_2.C((CoroutineScope) this.scope, null, null, new MainActivityFlowCollector(mainActivity, (Continuation) null, 14), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
