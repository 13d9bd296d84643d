/*
 * Declares loading paywall products per platform, with an optional forced refresh, as well as user
 * property lookup and purchase validation. The cached getter returns a nullable list directly
 * instead of a Flow.
 */
package com.prirador.shared.domain.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.paywall.PaywallProduct
import com.prirador.shared.domain.model.paywall.UserProperty
import com.prirador.shared.domain.model.paywall.UserPropertyError
import kotlinx.coroutines.flow.Flow

interface PaywallRepository {
    /**
     * Returns the cached paywall products synchronously.
     */
    fun getCachedPaywallProducts(): List<PaywallProduct>?

    fun getPaywallProducts(
        platform: String,
        forceRefresh: Boolean = false,
    ): Flow<Resource<List<PaywallProduct>, GatewayError>>

    fun getUserProperty(): Flow<Resource<UserProperty, UserPropertyError>>
    /**
     * Success carries only Unit, so callers learn whether validation succeeded, or get a
     * GatewayError if it failed.
     */
    fun validatePurchase(
        packageName: String,
        purchaseToken: String,
        subscriptionId: String,
    ): Flow<Resource<Unit, GatewayError>>
}
