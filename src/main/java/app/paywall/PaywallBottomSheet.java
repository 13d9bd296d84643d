/*
 * Bottom-sheet dialog fragment that hosts the paywall in a Compose view. Its view model, purchase
 * and tracker dependencies are lazy values that DependencyProvider creates on first use, choosing
 * each one by index. Showing the sheet first sends a paywall-shown analytics event and creates the
 * view model along the way. Creating the view sets the Compose content and starts product loading
 * in the view model. Starting the dialog applies the cancel-on-outside-touch setting and expands
 * the sheet.
 */
package app.paywall;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelKt;

import com.mibefen.sdk.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirador.live.ui._common.HbComposeView;

import java.util.Objects;

import model.ArticleHelper;

public final class PaywallBottomSheet extends BottomSheetDialogFragment implements zm.a_2 {
	public final Activity activity;
	public final DialogConfig args;
	public final Object viewModelLazy;
	public final Object purchaseLazy;
	public final Object trackerLazy;

	public PaywallBottomSheet(Activity activity, DialogConfig args) {
		this.activity = activity;
		this.args = args;
		// Each lazy gets its own DependencyProvider index: 0 for the view model field, and 1 and 2
		// for the purchase and tracker fields.
		DependencyProvider lazy = new DependencyProvider(this, 0);
		jh.h lazyThreadSafetyMode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
		this.viewModelLazy = jh.a_2.c(lazyThreadSafetyMode, lazy);
		this.purchaseLazy = jh.a_2.c(lazyThreadSafetyMode, new DependencyProvider(this, 1));
		this.trackerLazy = jh.a_2.c(lazyThreadSafetyMode, new DependencyProvider(this, 2));
	}

	@Override
	public final ym.a_2 getKoin() {
		return com.bumptech.glide.e.n();
	}

	public final PaywallViewModel getViewModel() {
		return (PaywallViewModel) ((kotlin.Lazy) this.viewModelLazy).getValue();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		inflater.getClass();
		HbComposeView composeView = new HbComposeView(Objects.requireNonNull(requireContext()), null, 6);
		composeView.setContent(ComposableLambdaKt.composableLambdaInstance(1433448687, true, new ComposeLambda3(this, 0)));
		PaywallViewModel paywallViewModel = getViewModel();
		paywallViewModel.getClass();
		// Product loading is launched each time the view is created, so a recreated view triggers
		// a fresh load through ProductLoadContinuation.
		coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(paywallViewModel), paywallViewModel.scope, null, new ProductLoadContinuation(paywallViewModel, null), 2);
		return composeView;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Touch-outside cancellation comes from the dialog config. getDialog can return null,
			// hence the checks here and below.
			dialog.setCanceledOnTouchOutside(this.args.canceledOnTouchOutside);
		}
		Dialog dialog2 = getDialog();
		if (dialog2 != null) {
			View findViewById = dialog2.findViewById(R.id_2.design_bottom_sheet);
			if (findViewById != null) {
				BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(findViewById);
				bottomSheetBehavior.getClass();
				// 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at
				// its peek height.
				bottomSheetBehavior.setState(3);
			}
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		view.getClass();
		super.onViewCreated(view, bundle);
		// ActionContinuation runs through ArticleHelper.launchWhenState, which ties it to the
		// CREATED lifecycle state.
		ArticleHelper.launchWhenState(this, Lifecycle.State.CREATED, new ActionContinuation(this, null, 1));
	}

	@Override
	public final void show(FragmentManager manager, String tag) {
		manager.getClass();
		// Resolving the view model here creates it before the dialog is shown.
		PaywallViewModel paywallViewModel = getViewModel();
		paywallViewModel.getClass();
		// The event is sent before super.show, and with false, so it is tagged with the fallback
		// mv_test value.
		PaywallViewModel.trackPaywallShown(this.activity, this.args.origin, false);
		super.show(manager, tag);
	}
}
