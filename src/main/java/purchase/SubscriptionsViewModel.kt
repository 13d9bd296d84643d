/*
 * Tracks whether the Pur subscription has changed and sets up the billing client. The init block
 * listens for subscription changes and raises a flag that the UI reads through
 * subscriptionStateFlow and clears with resetSubscriptionState. initBillingClient collects the
 * setup flow. On an error it may log the user out, depending on the kind of client error. On
 * success it loads the paywall products and then re-checks purchases.
 */
package purchase

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.BaseActivityViewModel
import auth.AuthorizationViewModel
import billing2.ClientError
import com.prirador.live.R
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.PurchaseController
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.PaywallRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SubscriptionsViewModel(
    private val purchaseController: PurchaseController,
    private val baseActivityViewModel: BaseActivityViewModel,
    private val productsController: ProductsController,
    private val authorizationViewModel: AuthorizationViewModel,
    private val paywallRepository: PaywallRepository,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts false. Any change event sets it to true, and only resetSubscriptionState sets it back
     * to false, so repeated changes before a reset still leave a single true.
     */
    private val mutableSubscriptionState = MutableStateFlow(false)
    val subscriptionStateFlow = mutableSubscriptionState.asStateFlow()
    /**
     * Read once when the ViewModel is constructed, so later changes to isBillingClientInitialized
     * do not update this value.
     */
    val billingInitialized = purchaseController.isBillingClientInitialized.value

    init {
        // Any change of the subscription marks the state as changed
        viewModelScope.launch(coroutineDispatcher) {
            // The collector lives in viewModelScope until the ViewModel is cleared. The emitted
            // value is ignored, and only the fact that an event arrived matters.
            productsController.onPurSubscriptionChanged
                .collect {
                    mutableSubscriptionState.value = true
                }
        }
    }

    /**
     * Runs the premium check first and then the Pur check, both through the same controller.
     */
    fun checkPurchases() {
        purchaseController.checkPremiumPurchase()
        purchaseController.checkPurPurchase()
    }

    fun isSubscriptionEnabled(): Boolean {
        return productsController.isPurSubscriptionEnabled()
    }

    fun resetSubscriptionState() {
        mutableSubscriptionState.value = false
    }

    /**
     * Suspends the caller for as long as the setup flow keeps emitting. Each emission is handled
     * fully, including any logout, before the next one.
     */
    suspend fun initBillingClient(context: Context) {
        purchaseController.initBillingClient()
            .collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        // Client errors log out a logged-in user
                        if (resource.error == ClientError.Unconfirmed) {
                            // Unconfirmed logs out and shows the default error toast, while
                            // Unauthorized logs out silently. Both act only for a logged-in user,
                            // and all other errors are ignored.
                            if (authorizationViewModel.isUserLoggedIn()) {
                                authorizationViewModel.logout(context).collect { }
                                baseActivityViewModel.showErrorToast(context.getString(R.string.error_toast_default))
                            }
                        } else if (resource.error == ClientError.Unauthorized) {
                            if (authorizationViewModel.isUserLoggedIn()) {
                                authorizationViewModel.logout(context).collect { }
                            }
                        }
                    }

                    is Resource.Success -> {
                        // The paywall flow is collected to completion before checkPurchases runs,
                        // so purchase checks start only after the products request finishes.
                        paywallRepository.getPaywallProducts("android", true).collect {}
                        checkPurchases()
                    }
                }
            }
    }
}
