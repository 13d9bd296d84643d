package com.prirador.shared.network.model.paywall

/** The user's properties as GET v2/user-property sends them. */
data class UserProperty(
    val metering: Int?,
    val meteredCmsIds: List<String>?,
    val sharedArticlesCmsIds: List<String>,
    val products: List<Product>,
) {
    data class Product(val id: String, val name: String)
}
