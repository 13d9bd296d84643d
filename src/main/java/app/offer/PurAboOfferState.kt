/*
 * Bundles an offer's optional texts, two labels and three boolean flags into one immutable value.
 */
package app.offer

/**
 * With no arguments, every text is null, both labels are empty and all flags are false.
 */
data class PurAboOfferState(
    val header: String? = null,
    val info: String? = null,
    val benefits: List<String>? = null,
    val productInfo: String? = null,
    val additionalInfo: String? = null,
    val actionLabel: String = "",
    val priceLabel: String = "",
    val isError: Boolean = false,
    val isCancelled: Boolean = false,
    val isAuthFlowPending: Boolean = false
)
