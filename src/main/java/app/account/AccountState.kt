/*
 * Holds one immutable snapshot of account data, its error and loading flag.
 */
package app.account

import com.prirador.shared.domain.model.Error

data class AccountState(
    val name: String?,
    val subscriptions: List<Any?>,
    val isInAppPurchase: Boolean?,
    val error: Error?,
    val isLoading: Boolean
)
