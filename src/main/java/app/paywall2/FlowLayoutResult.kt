/*
 * Measured size, per-child positions with null for hidden ones, and hidden count.
 */
package app.paywall2

data class FlowLayoutResult(
    val width: Int,
    val height: Int,
    val positions: ArrayList<Position?>,
    val overflowCount: Int?,
)
