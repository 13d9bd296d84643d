/*
 * A two-argument suspend block that tells a ResultCallback how things ended once it runs in a
 * coroutine scope: kind 0 reports onSuccess and any other kind reports onCancelled. invoke builds
 * a fresh copy through create, which keeps the callback and kind, and runs that copy's body at
 * once with Unit, so each call gets its own instance. Nothing here calls onFailure.
 */
package app.capping;

import jh.LazyFactory;
import jh.Unit;

import oh.Continuation;

import qh.SuspendLambda;

import rk.CoroutineScope;

import zh.Function2;

public final class CallbackNotifier extends SuspendLambda implements Function2 {
    public final ResultCallback callback;
    /**
     * Chooses which callback fires: 0 means success, and every other value means cancelled.
     */
    public final int kind;

    public CallbackNotifier(ResultCallback resultCallback, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.callback = resultCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only callback and kind are copied, and the scope argument is not kept. Any kind other
        // than 0 becomes 1 in the copy, which keeps the cancelled branch.
        switch (this.kind) {
            case 0:
                return new CallbackNotifier(this.callback, continuation, 0);
            default:
                return new CallbackNotifier(this.callback, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0: {
                CallbackNotifier callbackNotifier = (CallbackNotifier) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                callbackNotifier.invokeSuspend(unit);
                return unit;
            }
            default: {
                CallbackNotifier callbackNotifier2 = (CallbackNotifier) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                callbackNotifier2.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ResultCallback callback = this.callback;
        switch (i) {
            case 0:
                LazyFactory.throwOnFailure(obj);
                callback.onSuccess();
                return unit;
            default:
                LazyFactory.throwOnFailure(obj);
                callback.onCancelled();
                return unit;
        }
    }
}
