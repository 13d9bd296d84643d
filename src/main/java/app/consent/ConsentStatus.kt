package app.consent

/**
 * Ids equal ordinals today but are stored explicitly, so reordering keeps them.
 */
enum class ConsentStatus(
    /** Unique Integer identifier. */
    val id: Int,
    /** Unique String identifier. */
    val alias: String
) {
    OPT_IN(0, "opt-in"),
    ESSENTIAL(1, "essential"),
    OPT_OUT(2, "opt-out"),
    CUSTOM(3, "custom"),
    NOT_ACQUIRED(4, "not-acquired");
}
