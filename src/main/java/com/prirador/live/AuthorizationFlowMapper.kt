/*
 * Turns a flow of authorization states into a flow of login flags, one Boolean per upstream state,
 * collected afresh each time.
 */
package com.prirador.live

import auth.AuthorizationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthorizationFlowMapper(private val upstream: Flow<AuthorizationState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AuthorizationMapEmitter(collector))
    }
}
