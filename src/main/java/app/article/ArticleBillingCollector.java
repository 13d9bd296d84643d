/*
 * Reacts to each PaywallState sent to the article screen. The state first goes, with a callback
 * tied to the current article, to the lazily created ImageCache held in the fragment's
 * inAppReviewManager. Any attached billing flow result is then passed to UIHelper with the
 * fragment's activity and paywall view model. emit never suspends and returns Unit.
 */
package app.article;

import androidx.fragment.app.FragmentActivity;

import app.article.detail.ArticleState;
import app.paywall.PaywallState;
import app.topic.compose.ActionLambda;

import base.LazyValue;
import base.Unit;

import cache.ImageCache;

import com.prirador.live.ui.article.ui.ArticleFragment;
import com.prirador.live.util.controller.PurchaseController;
import com.prirador.live.util.helper.UIHelper;
import com.prirador.shared.domain.model.article.ArticleType;

import continuation.Continuation;

import flow.FlowCollector;

public final class ArticleBillingCollector implements FlowCollector {
    public final ArticleFragment fragment;

    public ArticleBillingCollector(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    public final Object emit(final Object obj, final Continuation continuation) {
        PaywallState paywallState = (PaywallState) obj;
        ArticleFragment articleFragment = this.fragment;
        // The article is read from a snapshot of the detail view model's state flow, so only the
        // article current at this emission is used.
        ArticleType articleType = ((ArticleState) articleFragment.getDetailViewModel().stateFlow.flow.getValue()).articleType;
        // While no article is loaded, the paywall handling is skipped, but a billing result below
        // is still consumed.
        if (articleType != null) {
            ((ImageCache) ((LazyValue) articleFragment.inAppReviewManager).getValue()).handlePaywallState(articleFragment.requireContext(), paywallState, new ActionLambda(articleFragment, articleType, 7));
        }
        PurchaseController.BillingFlowResult billingFlowResult = paywallState.billingFlowResult;
        if (billingFlowResult != null) {
            FragmentActivity requireActivity = articleFragment.requireActivity();
            UIHelper.INSTANCE.consumeBillingFlowResult(requireActivity, articleFragment.getPaywallViewModel(), articleFragment, billingFlowResult);
        }
        return Unit.INSTANCE;
    }
}
