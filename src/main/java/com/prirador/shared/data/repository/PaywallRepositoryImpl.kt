/*
 * Serves paywall data as cold flows of Resource values: the product list, the user's property and
 * purchase validation, all backed by PaywallApi and run on Dispatchers.IO, with failures turned
 * into error enums rather than thrown. Products are kept in memory after a successful fetch and
 * served from there unless a refresh is forced, and a failed fetch clears them. Successful
 * property and validation calls hand the response headers to the authorization repository's
 * updateToken.
 */
package com.prirador.shared.data.repository

import com.google.gson.JsonObject
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.data.mapper.PaywallProductMapper
import com.prirador.shared.data.mapper.UserPropertyMapper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.paywall.PaywallProduct
import com.prirador.shared.domain.model.paywall.UserProperty
import com.prirador.shared.domain.model.paywall.UserPropertyError
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.network.api.PaywallApi
import com.prirador.shared.network.toJsonRequestBody
import com.prirador.shared.network.toStringMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import java.io.IOException

class PaywallRepositoryImpl(
    private val paywallApi: PaywallApi,
    private val authorizationRepository: AuthorizationRepository,
    private val paywallProductMapper: PaywallProductMapper,
    private val userPropertyMapper: UserPropertyMapper,
    private val preferencesDataSource: PreferencesDataSource,
) : PaywallRepository {

    /**
     * Null means no usable list: set on each successful fetch, reset to null when a fetch fails.
     */
    private var cachedPaywallProducts: List<PaywallProduct>? = null

    /**
     * The cache is only written while a collector runs this flow, so merely calling the method
     * changes nothing.
     */
    private fun fetchPaywallProducts(platform: String): Flow<Resource<List<PaywallProduct>, GatewayError>> =
        flow<Resource<List<PaywallProduct>, GatewayError>> {
            val result = paywallApi.getPaywallProducts(platform, preferencesDataSource.getDataStage())
            val mappedResult = paywallProductMapper.map(result)
            // Cached before emitting, so a collector that reads getCachedPaywallProducts after
            // receiving Success sees the same list.
            cachedPaywallProducts = mappedResult
            emit(Resource.Success(mappedResult))
        }.catch { throwable ->
            cachedPaywallProducts = null
            emit(
                Resource.Error(
                    when (throwable) {
                        is IOException -> GatewayError.NETWORK
                        else -> GatewayError.UNKNOWN
                    },
                ),
            )
        }.flowOn(Dispatchers.IO)

    override fun getCachedPaywallProducts(): List<PaywallProduct>? = cachedPaywallProducts

    override fun getPaywallProducts(platform: String, forceRefresh: Boolean): Flow<Resource<List<PaywallProduct>, GatewayError>> {
        val cachedResult = getCachedPaywallProducts()
        // The cache is checked when this method is called, not when the flow is collected.
        // Example: a cached list with forceRefresh false gives a one-item flow with no network
        // call, while forceRefresh true or a null cache starts a new fetch.
        return if (cachedResult != null && forceRefresh.not()) flowOf(
            Resource.Success(
                cachedResult,
            ),
        )
        else {
            fetchPaywallProducts(platform)
        }
    }

    override fun getUserProperty(): Flow<Resource<UserProperty, UserPropertyError>> = flow {
        val result = paywallApi.getUserProperty()
        // Checking the body for null here is what keeps the later !! from throwing.
        if (result.isSuccessful && result.body() != null) {
            authorizationRepository.updateToken(result.headers().toStringMap())
            val userProperty = userPropertyMapper.map(result.body()!!)
            emit(Resource.Success(userProperty))
        } else {
            // A 401 maps to UNAUTHORIZED; any other failure, such as a 500 or a 2xx with no body,
            // maps to UNKNOWN.
            emit(Resource.Error(if (result.code() == 401) UserPropertyError.UNAUTHORIZED else UserPropertyError.UNKNOWN))
        }
    }.catch {
        // Unlike the other two flows, this catch does not single out IOException, so network
        // failures also become UNKNOWN.
        emit(Resource.Error(UserPropertyError.UNKNOWN))
    }.flowOn(Dispatchers.IO)

    override fun validatePurchase(packageName: String, purchaseToken: String, subscriptionId: String): Flow<Resource<Unit, GatewayError>> =
        flow {
            val jsonObject = JsonObject().apply {
                addProperty("app-user-id", preferencesDataSource.getAppId())
                // A missing account id is sent as an empty string rather than left out.
                addProperty("account-id", preferencesDataSource.getAccountId().orEmpty())
                addProperty("package-name", packageName)
                addProperty("subscription-id", subscriptionId)
                addProperty("token", purchaseToken)
            }

            val result = paywallApi.validatePurchase(jsonObject.toJsonRequestBody())
            if (result.isSuccessful) {
                authorizationRepository.updateToken(result.headers().toStringMap())
                emit(Resource.Success(Unit))
            } else {
                // Any non-2xx status, including 401, maps to UNKNOWN here.
                emit(Resource.Error(GatewayError.UNKNOWN))
            }
        }.catch {
            // Covers exceptions from building the request as well as the call itself, since catch
            // sees everything thrown upstream.
            emit(
                Resource.Error(
                    when (it) {
                        is IOException -> GatewayError.NETWORK
                        else -> GatewayError.UNKNOWN
                    },
                ),
            )
        }.flowOn(Dispatchers.IO)
}
