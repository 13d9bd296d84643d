/*
 * Maps the consent state flow to an any-consent flag and drops consecutive equal flags. Upstream
 * errors are logged rather than rethrown, and each change goes to FlagCollector.
 */
package com.prirador.live

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

internal class FlagCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val mapped = BooleanMappingFlow(activity.authManager.consentStateFlow)
        mapped.distinctUntilChanged()
            .catch { FlagErrorHandler().handle(it) }
            .collect(FlagCollector(activity))
    }
}
