package app.paywall.access

/** What PaywallAccessViewModel.checkAccess decides for a piece of content. */
enum class AccessResult {
    AUTHORIZED,
    UNAUTHORIZED,
    METERING,
    METERING_START,
    METERING_LIMIT_REACHED,
}
