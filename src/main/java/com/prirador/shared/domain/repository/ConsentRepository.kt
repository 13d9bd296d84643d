package com.prirador.shared.domain.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.consent.SourcePoint
import com.prirador.shared.domain.model.meta.GatewayError
import kotlinx.coroutines.flow.Flow

/**
 * Repository contract for consent configuration.
 *
 * Provides access to the SourcePoint properties used for consent management.
 */
interface ConsentRepository {
    /**
     * Failures arrive as GatewayError inside the Resource, not as a SourcePoint.
     */
    fun getSourcePointProperties(): Flow<Resource<SourcePoint, GatewayError>>
}
