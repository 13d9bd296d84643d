/*
 * Reacts to paywall state updates that carry a billing flow result. A successful purchase is
 * reported to the analytics layer with the composer test, campaign and offer ids. The result is
 * then consumed through UIHelper unless an article is active.
 */
package app.main;

import app.analytics.PianoAnalytics;
import app.article.detail.ArticlesState;
import app.paywall.PaywallState;
import app.paywall.PaywallViewModel;

import com.prirador.live.MainActivity;
import com.prirador.live.util.controller.PurchaseController;
import com.prirador.live.util.helper.UIHelper;

import jh.g_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PurchaseResultCollector implements FlowCollector {
    public final MainActivity activity;

    public PurchaseResultCollector(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        PaywallState paywallState = (PaywallState) obj;
        PurchaseController.BillingFlowResult billingFlowResult = paywallState.billingFlowResult;
        // States without a billing result are ignored.
        if (billingFlowResult != null) {
            MainActivity mainActivity = this.activity;
            // isArticleActive is read once, before tracking. While an article is active the
            // purchase is still tracked, but consumeBillingFlowResult is skipped.
            boolean z = ((ArticlesState) mainActivity.getSettingsStore().articlesState.d.getValue()).isArticleActive;
            if (billingFlowResult instanceof PurchaseController.BillingFlowResult.Success) {
                PianoAnalytics.INSTANCE.trackPurchase(mainActivity, ((PurchaseController.BillingFlowResult.Success) billingFlowResult).getPurchase(), paywallState.composerMvTest, paywallState.composerCampaignId, paywallState.composerOfferId);
            }
            if (!z) {
                // The activity is passed twice, and the PaywallViewModel comes from
                // deepLinkController.
                UIHelper.INSTANCE.consumeBillingFlowResult(mainActivity, (PaywallViewModel) ((g_2) mainActivity.deepLinkController).getValue(), mainActivity, billingFlowResult);
            }
        }
        return Unit.INSTANCE;
    }
}
