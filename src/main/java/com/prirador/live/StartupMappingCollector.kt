/*
 * Emits the possibly null ownfig state of each incoming app start state to the wrapped collector.
 */
package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector
import app.appstart.AppStartState
import app.appstart.OwnfigState

internal class StartupMappingCollector(private val collector: FlowCollector<OwnfigState?>) : FlowCollector<AppStartState> {
    override suspend fun emit(value: AppStartState) {
        collector.emit(value.ownfigState)
    }
}
