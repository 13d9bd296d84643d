/*
 * Clears the paywall loading flag and requests registration, then collects the android paywall
 * products through MultiEmitCollector kind 0, which loads offers on success.
 */
package app.paywall

import com.prirador.shared.domain.repository.PaywallRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ProductLoadContinuation(
    private val viewModel: PaywallViewModel,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.uiState.update {
            it.copy(
                isPaywallLoading = false,
                shouldShowRegistration = true,
            )
        }
        viewModel.paywallRepository.getPaywallProducts("android")
            .collect(
                MultiEmitCollector(
                    viewModel,
                    coroutineScope,
                    0
                )
            )
    }
}
