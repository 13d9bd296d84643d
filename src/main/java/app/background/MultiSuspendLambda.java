/*
 * A single suspend lambda class that serves four behaviours, chosen by kind. Kind 0 checks a
 * response's request attributes for a marker, kind 1 logs a failed remote-config fetch, kind 2
 * reports whether the content is non-null, and kind 3 reports whether a sharing command differs
 * from START. invoke calls create to build a fresh instance that holds the first argument in
 * value, then runs invokeSuspend on it at once with Unit.
 */
package app.background;

import android.util.Log;

import app.content2.OutgoingContent;

import client.HttpResponse;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import errors.Unreachable;

import flow.SharingCommand;

import kotlin.jvm.functions.Function2;

import lang.LazyFactory;
import kotlin.Unit;

public final class MultiSuspendLambda extends SuspendLambda implements Function2 {

    public Object value;
    public final int kind;

    /**
     * The arity goes to SuspendLambda. The kind selects the branch in create, invoke and
     * invokeSuspend.
     */
    public MultiSuspendLambda(int arity, int kind, Continuation completion) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch builds an arity-2 instance that keeps this kind. Any kind outside 0 to 2
        // reaches the default branch, so for example kind 7 produces a kind-3 instance.
        switch (this.kind) {
            case 0: {
                MultiSuspendLambda lambda = new MultiSuspendLambda(2, 0, continuation);
                lambda.value = obj;
                return lambda;
            }
            case 1: {
                MultiSuspendLambda lambda = new MultiSuspendLambda(2, 1, continuation);
                lambda.value = obj;
                return lambda;
            }
            case 2: {
                MultiSuspendLambda lambda = new MultiSuspendLambda(2, 2, continuation);
                lambda.value = obj;
                return lambda;
            }
            default: {
                MultiSuspendLambda lambda = new MultiSuspendLambda(2, 3, continuation);
                lambda.value = obj;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kind 0 discards the result and returns null. Kind 1 returns Unit whatever happens.
            // Kinds 2 and 3 return the Boolean computed by invokeSuspend.
            case 0:
                ((MultiSuspendLambda) create((HttpResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return null;
            case 1:
                MultiSuspendLambda lambda = (MultiSuspendLambda) create((String) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            case 2:
                return ((MultiSuspendLambda) create((OutgoingContent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MultiSuspendLambda) create((SharingCommand) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                LazyFactory.throwOnFailure(obj);
                // The value must be an HttpResponse whose call and request are present. When the
                // marker attribute is set, Unreachable.raise is called; otherwise the result is
                // null.
                if (((HttpResponse) this.value).getCall().getRequest().getAttributes().getOrNull(AttributeKeys.marker) != null) {
                    Unreachable.raise();
                }
                return null;
            case 1:
                LazyFactory.throwOnFailure(obj);
                // The string held in value is appended to the message and logged at error level.
                Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + (String) this.value);
                return Unit.INSTANCE;
            case 2:
                LazyFactory.throwOnFailure(obj);
                // True exactly when the stored content is non-null.
                return Boolean.valueOf(((OutgoingContent) this.value) != null);
            default:
                LazyFactory.throwOnFailure(obj);
                // True for every command except START, including null.
                return Boolean.valueOf(((SharingCommand) this.value) != SharingCommand.START);
        }
    }
}
