/*
 * Turns a flow of privacy settings states into a flow of consent-process flags, one Boolean per
 * upstream state.
 */
package com.prirador.live

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import privacy.PrivacySettingsState

class ConsentFlowMapper(private val upstream: Flow<PrivacySettingsState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ConsentMapEmitter(collector))
    }
}
