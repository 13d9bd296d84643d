package com.prirador.shared.data.repository

import com.prirador.shared.data.mapper.SourcePointMapper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.consent.SourcePoint
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.repository.ConsentRepository
import com.prirador.shared.network.api.ConsentApi
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Fetches the consent properties through the API and returns them as a Resource, turning failures
 * into gateway errors instead of throwing them.
 */
class ConsentRepositoryImpl(
    private val consentApi: ConsentApi,
    private val sourcePointMapper: SourcePointMapper
) : ConsentRepository {

    /**
     * The flow is cold, so each collection repeats the request, and it emits one item, Success or
     * Error. flowOn runs the request, the mapping and catch on the IO dispatcher, while the
     * collector keeps its own context.
     */
    override fun getSourcePointProperties(): Flow<Resource<SourcePoint, GatewayError>> = flow<Resource<SourcePoint, GatewayError>> {
        val dto = consentApi.getSourcePointProperties()
        val sourcePoint = sourcePointMapper.map(dto)
        emit(Resource.Success(sourcePoint))
    }.catch { e ->
        val error = when (e) {
            is IOException -> GatewayError.NETWORK
            else -> GatewayError.UNKNOWN
        }
        // An IOException, such as a dropped connection, reports NETWORK, and any other failure,
        // including one thrown by the mapper, reports UNKNOWN.
        emit(Resource.Error(error))
    }.flowOn(Dispatchers.IO)
}
