/*
 * Suspend lambda that receives a pair of the current PaywallState and ArticleState and applies it
 * to the ArticleFragment. It starts a login when the paywall asks for registration, rebinds the
 * article after a successful billing flow, and then refreshes the article view with the paywall
 * error and loading flags. create makes a fresh copy carrying the pair, and invoke runs it at once
 * and returns Unit.
 */
package app.article;

import androidx.fragment.app.FragmentActivity;

import app.article.detail.ArticleState;
import app.auth2.AuthViewModel;
import app.paywall.PaywallState;

import base.LazyFactory;
import base.LazyValue;
import base.Unit;
import base.ValuePair;

import com.prirador.live.ui.article.ui.ArticleFragment;
import com.prirador.live.util.controller.PurchaseController;

import continuation.Continuation;

import kotlin.jvm.functions.Function2;

import suspending.SuspendLambda;

public final class BillingResultHandler extends SuspendLambda implements Function2 {
    public Object argument;
    public final ArticleFragment fragment;

    public BillingResultHandler(ArticleFragment articleFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = articleFragment;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        BillingResultHandler billingResultHandler = new BillingResultHandler(this.fragment, continuation);
        billingResultHandler.argument = obj;
        return billingResultHandler;
    }

    public final Object invoke(Object obj, Object obj2) {
        BillingResultHandler billingResultHandler = (BillingResultHandler) create((ValuePair) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        billingResultHandler.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        // The pair must hold the paywall state first and the article second; the other order
        // throws ClassCastException below.
        ValuePair valuePair = (ValuePair) this.argument;
        LazyFactory.checkResult(obj);
        PaywallState paywallState = (PaywallState) valuePair.first;
        ArticleState articleState = (ArticleState) valuePair.second;
        if (paywallState.shouldShowRegistration) {
            this.fragment.getPaywallViewModel().updateRegistrationFlag(true);
            this.fragment.getPaywallViewModel().clearRegistrationRequest();
            AuthViewModel authViewModel = (AuthViewModel) ((LazyValue) this.fragment.userStore).getValue();
            FragmentActivity requireActivity = this.fragment.requireActivity();
            // The login is required with the fragment's activity, which requireActivity demands be
            // attached.
            authViewModel.requireLogin(requireActivity, true);
        }
        PurchaseController.BillingFlowResult billingFlowResult = paywallState.billingFlowResult;
        // The article is rebound only for a Success result when an article is loaded. A null
        // result, any other result subclass, or a Success with a null articleType skips this step.
        if (!(billingFlowResult == null || !(billingFlowResult instanceof PurchaseController.BillingFlowResult.Success) || articleState.articleType == null)) {
            this.fragment.bindArticle(articleState.articleType);
        }
        // This runs for every pair, whether or not either branch above ran, so the view always
        // gets the latest flags.
        ArticleFragment.updateArticleState(this.fragment, articleState, paywallState.isPaywallError, paywallState.isPaywallLoading);
        return Unit.INSTANCE;
    }
}
