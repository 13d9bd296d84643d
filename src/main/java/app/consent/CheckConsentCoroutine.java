/*
 * Wraps one call to the view model's consent helper as a two-argument suspend lambda. create makes
 * a fresh instance bound to the same view model and activity, invoke runs that instance at once,
 * and invokeSuspend calls checkForConsent with the activity and returns Unit. Both kind values
 * lead to exactly the same steps.
 */
package app.consent;

import android.app.Activity;

import runtime.LazyFactory;
import runtime.Unit;

import continuation.Continuation;

import lambda.SuspendLambda;

import coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class CheckConsentCoroutine extends SuspendLambda implements Function2 {
    public final int kind;
    public final ConsentViewModel viewModel;
    public final Activity activity;

    public CheckConsentCoroutine(ConsentViewModel consentViewModel, Activity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.viewModel = consentViewModel;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any kind other than 0 yields a copy with kind 1. The scope argument is not kept; only
        // the new continuation is.
        switch (this.kind) {
            case 0:
                Activity activity = this.activity;
                return new CheckConsentCoroutine(this.viewModel, activity, continuation, 0);
            default:
                Activity activity2 = this.activity;
                return new CheckConsentCoroutine(this.viewModel, activity2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The fresh instance has no suspension point, so invokeSuspend finishes the
                // consent check before invoke returns Unit.
                CheckConsentCoroutine checkConsentCoroutine = (CheckConsentCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                checkConsentCoroutine.invokeSuspend(unit);
                return unit;
            default:
                CheckConsentCoroutine checkConsentCoroutine2 = (CheckConsentCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                checkConsentCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // A failed resume result is thrown here before the helper is touched.
                LazyFactory.throwOnFailure(obj);
                this.viewModel.consentHelper.checkForConsent(this.activity);
                return Unit.INSTANCE;
            default:
                LazyFactory.throwOnFailure(obj);
                this.viewModel.consentHelper.checkForConsent(this.activity);
                return Unit.INSTANCE;
        }
    }
}
