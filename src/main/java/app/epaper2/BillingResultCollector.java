/*
 * Reacts to each paywall UI state emitted by a flow. It first hands the state to the fragment's
 * lazily held ImageCache, along with the fragment context and a callback. Then, if the state
 * carries a billing flow result and the host activity implements InfoBannerListener, it passes
 * that result with the fragment's lazily held PaywallViewModel to UIHelper. The same fragment
 * reference feeds both steps.
 */
package app.epaper2;

import app.image.ImageCache;
import app.paywall.PaywallUiState;
import app.paywall.PaywallViewModel;
import app.paywall2.InfoBannerListener;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.prirador.live.util.controller.PurchaseController;
import com.prirador.live.util.helper.UIHelper;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BillingResultCollector implements FlowCollector {
   public final EPaperAllEditionsFragment fragment;

   public BillingResultCollector(EPaperAllEditionsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object obj, Continuation continuation) {
      PaywallUiState state = (PaywallUiState) obj;
      EPaperAllEditionsFragment fragment = this.fragment;
      ImageCache imageCache = (ImageCache) ((Lazy) fragment.loginViewModelLazy).getValue();
      Context requireContext = fragment.requireContext();
      requireContext.getClass();
      // handleState runs for every emitted state, including states that carry no billing result.
      imageCache.handleState(requireContext, state, new e2.FollowedTopicsCallback(fragment, 7));
      PurchaseController.BillingFlowResult billingFlowResult = state.billingFlowResult;
      Unit unit = Unit.INSTANCE;
      if (billingFlowResult != null) {
         FragmentActivity activity = fragment.getActivity();
         InfoBannerListener infoBannerListener = null;
         // A host activity that does not implement InfoBannerListener leaves the billing result
         // unconsumed here.
         if (activity instanceof InfoBannerListener) {
            infoBannerListener = (InfoBannerListener) activity;
         }
         InfoBannerListener infoBannerListener2 = infoBannerListener;
         if (infoBannerListener2 != null) {
            UIHelper uIHelper = UIHelper.INSTANCE;
            FragmentActivity requireActivity = fragment.requireActivity();
            requireActivity.getClass();
            uIHelper.consumeBillingFlowResult(requireActivity, (PaywallViewModel) ((Lazy) fragment.viewModelLazy).getValue(), infoBannerListener2, billingFlowResult);
         }
      }
      // Returning Unit rather than a suspension marker tells the coroutine machinery that emit
      // finished without suspending.
      return unit;
   }
}
