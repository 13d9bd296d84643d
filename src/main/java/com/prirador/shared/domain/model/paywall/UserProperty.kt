/*
 * Domain user properties; metering and metered ids, nullable in the network model, are required
 * here.
 */
package com.prirador.shared.domain.model.paywall

data class UserProperty(
    val metering: Int,
    val meteredCmsIds: List<String>,
    val sharedArticlesCmsIds: List<String>,
    val products: List<Product>,
)
