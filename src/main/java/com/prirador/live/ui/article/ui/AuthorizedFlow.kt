/*
 * Exposes an AuthorizationState flow as a Boolean flow by collecting it through AuthorizedMapper.
 */
package com.prirador.live.ui.article.ui

import auth.AuthorizationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthorizedFlow(private val upstream: Flow<AuthorizationState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AuthorizedMapper(collector))
    }
}
