/*
 * A ViewModel for purchases. It holds the purchase and product controllers, the auth ViewModel and
 * the paywall repository. It has a Boolean state flow that starts false and is exposed through
 * billingInit, and it also keeps the controller's own billing-initialized flow. The constructor
 * starts a kind-9 CoroutineBlock in viewModelScope on the given dispatcher.
 */
package app.purchase;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.auth2.AuthViewModel;
import app.drawer.NavigationViewModel;
import app.paywall.CoroutineBlock;

import com.prirador.live.util.controller.ProductsController;
import com.prirador.live.util.controller.PurchaseController;
import com.prirador.shared.domain.repository.PaywallRepository;

import concurrency.CoroutineDispatcher;
import concurrency.CoroutineLauncher;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;
import flow.StateFlow;

public final class PurchaseViewModel extends ViewModel {

    public final PurchaseController purchaseController;

    public final NavigationViewModel navigation;

    public final ProductsController productsController;

    public final AuthViewModel authViewModel;

    public final PaywallRepository paywallRepository;

    public final MutableStateFlow billingReadyFlow;

    public final MutableStateHolder billingInit;

    public final StateFlow billingClientInitialized;

    public PurchaseViewModel(PurchaseController purchaseController, NavigationViewModel navigation, ProductsController productsController, AuthViewModel authViewModel, PaywallRepository paywallRepository, CoroutineDispatcher dispatcher) {
        this.purchaseController = purchaseController;
        this.navigation = navigation;
        this.productsController = productsController;
        this.authViewModel = authViewModel;
        this.paywallRepository = paywallRepository;
        // Starts as false, separate from the controller's flow.
        MutableStateFlow mutableStateFlow = Flows.mutableStateFlow(Boolean.FALSE);
        this.billingReadyFlow = mutableStateFlow;
        this.billingInit = new MutableStateHolder(mutableStateFlow);
        // Taken from the controller at construction and not derived from billingReadyFlow.
        this.billingClientInitialized = purchaseController.isBillingClientInitialized();
        // Launched after every field is assigned, because the block is given this ViewModel. It is
        // cancelled together with viewModelScope.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), dispatcher, null, new CoroutineBlock(this, null, 9), 2);
    }
}
