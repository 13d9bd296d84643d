/*
 * Maps app start states to their optional ownfig state and skips consecutive duplicates. Any
 * upstream error is logged, which ends collection, and each change goes to StartupStateCollector.
 */
package com.prirador.live

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

internal class StartupFlowCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val mapped = StartupMappingFlow(activity.sessionState.uiState)
        mapped.distinctUntilChanged()
            .catch { StartupErrorHandler().handle(it) }
            .collect(StartupStateCollector(activity))
    }
}
