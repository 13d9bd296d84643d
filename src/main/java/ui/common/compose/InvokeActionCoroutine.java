/*
 * Wraps a Function0 as a two-argument suspend lambda that runs it once and finishes with Unit.
 * invoke makes a fresh copy through create and calls invokeSuspend on it directly. The action
 * therefore runs synchronously on the calling thread and never suspends. lambdaId picks a branch,
 * but both branches do the same work.
 */
package ui.common.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int lambdaId;
    public final Function0 action;

    public InvokeActionCoroutine(Function0 action, Continuation continuation, int lambdaId) {
        // Arity 2 matches the scope-and-continuation shape of invoke.
        super(2, continuation);
        this.lambdaId = lambdaId;
        this.action = action;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any id other than 0 is copied as 1; the copy shares the same action.
        switch (lambdaId) {
            case 0:
                return new InvokeActionCoroutine(action, continuation, 0);
            default:
                return new InvokeActionCoroutine(action, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int lambdaId = this.lambdaId;
        // The scope is passed to create but neither create nor the action uses it.
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (lambdaId) {
            case 0: {
                InvokeActionCoroutine coroutine = (InvokeActionCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                InvokeActionCoroutine coroutine = (InvokeActionCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (lambdaId) {
            case 0: {
                // If obj holds a failed Result, its exception is rethrown before the action runs.
                ResultKt.throwOnFailure(obj);
                action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
