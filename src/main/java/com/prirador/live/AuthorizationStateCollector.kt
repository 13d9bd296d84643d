/*
 * Watches the login state from the activity's login view model and hands each changed login flag
 * to SubscriptionOfferNavigator.
 */
package com.prirador.live

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class AuthorizationStateCollector(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // Repeated equal flags are dropped, so true, true navigates at most once; upstream errors
        // are logged and end collection, and collectLatest cancels unfinished navigation when a
        // newer flag arrives.
        AuthorizationFlowMapper(activity.loginViewModel.uiStateFlow)
            .distinctUntilChanged()
            .catch { AuthorizationErrorHandler().invoke(it) }
            .collectLatest { SubscriptionOfferNavigator(activity).emit(it) }
    }
}
