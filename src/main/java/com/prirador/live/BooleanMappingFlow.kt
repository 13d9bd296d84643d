/*
 * A cold flow. On each collect it subscribes to the privacy state source and emits the consent
 * flag through BooleanMappingCollector.
 */
package com.prirador.live

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import privacy.PrivacySettingsState

internal class BooleanMappingFlow(private val source: Flow<PrivacySettingsState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanMappingCollector(collector))
    }
}
