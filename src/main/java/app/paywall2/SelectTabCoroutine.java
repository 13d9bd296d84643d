/*
 * Coroutine body that selects the tab at the stored position in the binder's TabLayout. create
 * builds a fresh copy bound to a new continuation, and invoke creates one and runs it straight
 * away. Because invokeSuspend never suspends, one invoke call does the whole job and returns Unit.
 */
package app.paywall2;

import com.google.android.material.tabs.TabLayout;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectTabCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int position;
    public final TabsBinder binder;

    public SelectTabCoroutine(TabsBinder tabsBinder, int position, Continuation continuation) {
        super(2, continuation);
        this.binder = tabsBinder;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectTabCoroutine(this.binder, this.position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectTabCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any tab is touched.
        ResultKt.throwOnFailure(obj);
        TabLayout.Tab tabAt = this.binder.tabs.getTabAt(this.position);
        // getTabAt returns null for an out-of-range position, so such a position is quietly
        // ignored.
        if (tabAt != null) {
            tabAt.select();
        }
        return Unit.INSTANCE;
    }
}
