/*
 * Serves as a side-effect stage in a chain of FlowCollectors, selected by an integer mode. The
 * callers shown use 0 after an authorization check and 2 after a user-info fetch. Each branch
 * updates preferences, controllers or uiState before forwarding the same resource, so the next
 * stage sees that state already written. Errors cause no side effect, except in mode 1, which logs
 * out locally for any result.
 */
package app.auth2

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.UserInfo
import com.prirador.shared.domain.model.paywall.UserProperty
import kh.v_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Forwards every resource to [syncFlow] after a side effect chosen by [mode]:
 * 0 stores user properties, 1 logs out locally, any other value stores user info.
 */
class UserPropertyCollector(
    private val syncFlow: FlowCollector<Resource<out Any>>,
    private val viewModel: AuthViewModel,
    private val mode: Int
) : FlowCollector<Resource<out Any>> {
    override suspend fun emit(value: Resource<out Any>) {
        val collect = value
        when (this.mode) {
            0 -> {
                val prefs = this.viewModel.preferencesDataSource
                when (collect) {
                    is Resource.Success -> {
                        val value = collect.value
                        // Mode 0 must receive UserProperty success values, or the cast throws
                        // before forwarding.
                        val userProperty = value as UserProperty
                        // Matching a product with id "8380" sets both the web purchase preference
                        // and the controller flag. No match leaves them untouched, so an earlier
                        // true is never reset here.
                        if (userProperty.products.any { it.id == "8380" }) {
                            prefs.setPurWebPurchase(true)
                            this.viewModel.productsController.setPurSubscriptionEnabled(
                                true
                            )
                        }
                        // Giveaway article ids are stored on every success, whether or not a
                        // product matched.
                        prefs.setGiveawayArticleCmsIds(
                            v_2.h1(userProperty.sharedArticlesCmsIds)
                        )

                    }
                    is Resource.Error -> {}
                }
                syncFlow.emit(collect)
            }
            1 -> {
                // This runs for successes and errors alike, before the resource is forwarded.
                this.viewModel.authorizationRepository.tryLogoutLocally()
                syncFlow.emit(collect)
            }
            else -> {
                val prefs = this.viewModel.preferencesDataSource
                when (collect) {
                    is Resource.Success -> {
                        val value = collect.value
                        val userInfo = value as UserInfo
                        // The same email goes into uiState and is saved as the user name in
                        // preferences.
                        this.viewModel.uiState.update { state ->
                            state.copy(email = userInfo.email)
                        }

                        prefs.setAccountId(userInfo.accountId)
                        prefs.setUserName(userInfo.email)
                    }
                    is Resource.Error -> {}
                }
                // Errors are forwarded unchanged after no side effect.
                syncFlow.emit(collect)
            }
        }
    }

}
