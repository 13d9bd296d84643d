/*
 * Exposes account data through one StateFlow. Each load or check call first writes a loading
 * state, then launches a coroutine on the injected dispatcher; a private collector class folds
 * that flow's results back into the state. Both errors and successes clear isLoading, and a
 * success also clears the error. The user name is copied synchronously from the authorization
 * state. Logout returns a cold flow that does nothing until it is collected.
 */
package app.account.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthorizationViewModel
import billing2.BillingResponseStatus
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.paywall.UserProperty
import com.prirador.shared.domain.model.paywall.UserPropertyError
import com.prirador.shared.domain.repository.PaywallRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.ProductIds

class AccountViewModel(
    private val emailConfirmationViewModel: EmailConfirmationViewModel,
    private val paywallRepository: PaywallRepository,
    private val purchaseController: PurchaseController,
    private val authorizationViewModel: AuthorizationViewModel,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * Only this class writes the state, and observers get the read-only view below. Every write
     * goes through update, which retries on contention, so a collector emitting on another thread
     * cannot overwrite a concurrent change.
     */
    private val state = MutableStateFlow(AccountState())
    val uiState: StateFlow<AccountState> = state.asStateFlow()

    fun checkIsInAppPurchase(id: String) {
        // Unknown ids skip the billing check. For example, an id missing from ProductIds.all()
        // immediately gives isInAppPurchase = false and isLoading = false.
        val product = ProductIds.all().find { it.id == id }
        if (product != null) {
            // The flag is set to null before the check, so observers can tell a pending answer
            // from an earlier true or false.
            state.update { it.copy(isInAppPurchase = null, error = null, isLoading = true) }
            viewModelScope.launch(coroutineDispatcher) {
                purchaseController.checkIsInAppPurchase(product)
                    .collect(InAppPurchaseCollector())
            }
        } else {
            state.update { it.copy(isInAppPurchase = false, error = null, isLoading = false) }
        }
    }

    fun reset() {
        // Only the purchase flag is cleared, so a later result equal to the old one still reaches
        // StateFlow observers as a change. Name, products and error are kept.
        state.update { it.copy(isInAppPurchase = null) }
    }

    fun loadUserName() {
        state.update {
            // Reads the authorization state once. Later email changes are not followed until this
            // is called again.
            it.copy(name = authorizationViewModel.uiStateFlow.value.email)
        }
    }

    fun loadSubscriptions(activity: ComponentActivity) {
        // Old products are dropped first, so observers see an empty list while the request runs.
        state.update { it.copy(subscriptions = emptyList(), error = null, isLoading = true) }
        viewModelScope.launch(coroutineDispatcher) {
            paywallRepository.getUserProperty()
                .collect(UserPropertyCollector(activity))
        }
    }

    /**
     * Each collection calls logout again. An error emits false and leaves the state untouched;
     * only a success clears the name and emits true.
     */
    fun logout(activity: ComponentActivity): Flow<Boolean> = flow {
        // Only the first logout result is used
        val result = authorizationViewModel.logout(activity).first { true }
        when (result) {
            is Resource.Error -> {
                emit(false)
            }
            is Resource.Success -> {
                state.update { it.copy(name = null) }
                emit(true)
            }
        }
    }

    /**
     * Keeps the activity so an UNAUTHORIZED result can be passed on to the email confirmation
     * helper.
     */
    private inner class UserPropertyCollector(private val activity: ComponentActivity) :
        FlowCollector<Resource<UserProperty, UserPropertyError>> {
        override suspend fun emit(value: Resource<UserProperty, UserPropertyError>) {
            when (value) {
                is Resource.Error -> {
                    if (value.error == UserPropertyError.UNAUTHORIZED) {
                        emailConfirmationViewModel.receivedUnauthorized(activity)
                    }
                    // Every error kind is stored, including UNAUTHORIZED, and any products already
                    // in the state are kept.
                    state.update { it.copy(error = value.error, isLoading = false) }
                }
                is Resource.Success -> {
                    state.update {
                        it.copy(
                            subscriptions = value.value.products,
                            error = null,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * On error, isInAppPurchase stays as it was, which is null after checkIsInAppPurchase started.
     * A null flag together with an error therefore means the check failed.
     */
    private inner class InAppPurchaseCollector :
        FlowCollector<Resource<Boolean, BillingResponseStatus>> {
        override suspend fun emit(value: Resource<Boolean, BillingResponseStatus>) {
            when (value) {
                is Resource.Error -> {
                    state.update { it.copy(error = value.error, isLoading = false) }
                }
                is Resource.Success -> {
                    state.update {
                        it.copy(
                            isInAppPurchase = value.value,
                            error = null,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }
}
