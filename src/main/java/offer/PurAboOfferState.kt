/*
 * Immutable snapshot replaced via copy; its writers never set isError and isCancelled both true.
 */
package offer

data class PurAboOfferState(
    val header: String?,
    val info: String?,
    val benefits: List<CharSequence>?,
    val productInfo: String?,
    val additionalInfo: String?,
    val actionLabel: String,
    val priceLabel: String,
    val isError: Boolean,
    val isCancelled: Boolean,
    val isAuthFlowPending: Boolean
)
