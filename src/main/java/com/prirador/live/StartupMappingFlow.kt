/*
 * A cold flow. On each collect it extracts the nullable ownfig state from every app start state of
 * its source via StartupMappingCollector.
 */
package com.prirador.live

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.appstart.AppStartState
import app.appstart.OwnfigState

internal class StartupMappingFlow(private val source: Flow<AppStartState>) : Flow<OwnfigState?> {
    override suspend fun collect(collector: FlowCollector<OwnfigState?>) {
        source.collect(StartupMappingCollector(collector))
    }
}
