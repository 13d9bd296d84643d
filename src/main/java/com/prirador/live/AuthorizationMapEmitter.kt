/*
 * Forwards each authorization state downstream as its isLoggedIn flag and suspends until the
 * downstream collector accepts it.
 */
package com.prirador.live

import auth.AuthorizationState
import kotlinx.coroutines.flow.FlowCollector

class AuthorizationMapEmitter(private val collector: FlowCollector<Boolean>) : FlowCollector<AuthorizationState> {
    override suspend fun emit(value: AuthorizationState) {
        collector.emit(value.isLoggedIn)
    }
}
