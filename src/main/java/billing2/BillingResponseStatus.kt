/*
 * Billing response outcomes as Error subtypes: two singleton states, plus an error whose private
 * id still counts in data-class equality.
 */
package billing2

import com.prirador.shared.domain.model.Error

sealed class BillingResponseStatus : Error {

    object BillingResponseNone : BillingResponseStatus()

    object BillingResponseUnknown : BillingResponseStatus()

    data class BillingResponseError(private val id: Int) : BillingResponseStatus()

}
