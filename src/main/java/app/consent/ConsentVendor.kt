package app.consent

/**
 * Aliases match the entry names; ids follow declaration order.
 */
enum class ConsentVendor(
    /** Unique Integer identifier. */
    val id: Int,
    /** Unique String identifier. */
    val alias: String
) {
    PA(0, "PA"),
    DMP(1, "DMP"),
    COMPOSER(2, "COMPOSER"),
    ID(3, "ID"),
    VX(4, "VX"),
    ESP(5, "ESP"),
    SOCIAL_FLOW(6, "SOCIAL_FLOW")
}
