package util

/** The subscriptions: gateway product id and Play Store sku. */
enum class ProductIds(val id: String, val sku: String) {
    PREMIUM("8357", "premium_monthly"),
    PREMIUM_LEGACY_01("8357", "premium_legacy_01"),
    PREMIUM_LEGACY_02("8357", "premium_legacy_02"),
    PUR("8360", "pur_monthly");

    companion object {
        @JvmStatic
        fun all(): List<ProductIds> = entries
    }
}
