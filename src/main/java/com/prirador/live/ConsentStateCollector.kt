/*
 * Streams consent-process flags from the auth manager into ConsentFlagCollector without dropping
 * repeats, logging upstream errors and then ending collection.
 */
package com.prirador.live

import kotlinx.coroutines.flow.catch

class ConsentStateCollector(private val activity: MainActivity) {
    suspend operator fun invoke() {
        ConsentFlowMapper(activity.authManager.consentStateFlow)
            .catch { ConsentErrorHandler().invoke(it) }
            .collect(ConsentFlagCollector(activity))
    }
}
