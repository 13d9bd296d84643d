/*
 * Sits between the upstream AuthorizationState flow and a Boolean collector and forwards only
 * isLoggedIn for each state.
 */
package com.prirador.live.ui.article.ui

import auth.AuthorizationState
import kotlinx.coroutines.flow.FlowCollector

class AuthorizedMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<AuthorizationState> {

    override suspend fun emit(value: AuthorizationState) {
        downstream.emit(value.isLoggedIn)
    }
}
