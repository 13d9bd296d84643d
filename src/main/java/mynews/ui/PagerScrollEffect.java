/*
 * A coroutine body that keeps the pager's selected tab in step with a visibility target. create
 * copies every captured value with the new continuation, and invoke builds such a copy and runs
 * invokeSuspend directly. invokeSuspend compares visibleState with targetValue and, when they
 * differ, refreshes the view model's topics before reading the tab labels for the current pager
 * page.
 */
package mynews.ui;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.topic2.MyNewsViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class PagerScrollEffect extends SuspendLambda implements Function2 {
    public final boolean targetValue;
    public final MyNewsViewModel repository;
    public final Context context;
    public final PagerState pagerState;
    /**
     * Boolean state compared with targetValue; it is written only after a tab has been found.
     */
    public final MutableState visibleState;
    public final MutableIntState selectedTab;

    public PagerScrollEffect(boolean z, MyNewsViewModel myNewsViewModel, Context context2, PagerState pagerState, MutableState mutableState, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        targetValue = z;
        repository = myNewsViewModel;
        context = context2;
        this.pagerState = pagerState;
        visibleState = mutableState;
        selectedTab = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PagerState pagerState = this.pagerState;
        MyNewsViewModel myViewModel = repository;
        MutableIntState mutableIntState = this.selectedTab;
        return new PagerScrollEffect(targetValue, myViewModel, context, pagerState, visibleState, mutableIntState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PagerScrollEffect effect = (PagerScrollEffect) create((CoroutineScope) obj, (Continuation) obj2);
        effect.invokeSuspend(Unit.a);
        return Unit.INSTANCE;
    }

    // When the visibility flag differs from the target, refreshes topics and selects the tab of the current page.
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (((Boolean) visibleState.getValue()).booleanValue() != targetValue) {
            repository.refreshTopics(context);
            List tabLabels = repository.getTabLabels(context);
            // The value obtained for the current page may be null. In that case neither the tab
            // nor visibleState changes, so a later run with the same target refreshes again.
            Integer num = (Integer) kh.v_2.q0(pagerState.getCurrentPage(), tabLabels);
            if (num != null) {
                selectedTab.setIntValue(num.intValue());
                // Set last, so the flag matches the target only once a tab has actually been
                // selected.
                visibleState.setValue(targetValue);
            }
        }
        return Unit.INSTANCE;
    }
}
