/*
 * Forwards each privacy settings state downstream as only its userHasAnyConsent flag, serving as
 * the mapping step of BooleanMappingFlow.
 */
package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector
import privacy.PrivacySettingsState

internal class BooleanMappingCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<PrivacySettingsState> {
    override suspend fun emit(value: PrivacySettingsState) {
        collector.emit(value.userHasAnyConsent)
    }
}
