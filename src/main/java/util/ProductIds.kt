package util

/** The subscriptions: gateway product id and Play Store sku. */
enum class ProductIds(val id: String, val sku: String) {
    PREMIUM("8357", "com.prirador.liveapp.monthly2020"),
    PREMIUM_LEGACY_01("8357", "com.prirador.liveapp.monthly"),
    PREMIUM_LEGACY_02("8357", "prirador_month_subscription"),
    PUR("8360", "com.prirador.liveapp.pur_abo");

    companion object {
        @JvmStatic
        fun all(): List<ProductIds> = entries
    }
}
