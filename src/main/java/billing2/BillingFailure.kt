/*
 * Sealed set of billing failures, each an Error; only GeneralError carries data, its response
 * code.
 */
package billing2

import com.prirador.shared.domain.model.Error

sealed class BillingFailure : Error {

    data object BillingClientNotInitialized : BillingFailure()

    data object EmptyList : BillingFailure()

    data class GeneralError(val responseCode: Int) : BillingFailure()

}
