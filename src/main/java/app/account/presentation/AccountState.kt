/*
 * Holds one immutable snapshot of account data; the defaults describe an idle state with no name,
 * no products, no purchase flag and no error.
 */
package app.account.presentation

import com.prirador.shared.domain.model.Error
import com.prirador.shared.domain.model.paywall.Product

data class AccountState(
    val name: String? = null,
    val subscriptions: List<Product> = emptyList(),
    val isInAppPurchase: Boolean? = null,
    val error: Error? = null,
    val isLoading: Boolean = false
)
